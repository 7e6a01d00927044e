/*
 * Process-wide singleton holding what the activity and the scenes share: the activity and its
 * vertex buffer manager, textures and fonts, the overlay views, and the live menu and game scenes.
 * The activity calls prepareManager before loadResources, because loading needs the activity set.
 * Scenes register themselves here so the activity can reach them from view and ad callbacks. A few
 * flags carry settings between scenes.
 */
package com.es.wouldyourather.manager;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.es.wouldyourather.MainActivity;
import com.es.wouldyourather.scenes.gameScene;
import com.es.wouldyourather.scenes.menuScene;
import com.mopub.mobileads.MoPubView;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class resourceManager {

	/**
	 * Created eagerly, so its state outlives any one activity; this is why prepareManager resets
	 * the view references.
	 */
	private static final resourceManager INSTANCE = new resourceManager();

	public MainActivity activity;
	public VertexBufferObjectManager vbo;
	public Font menuFont, menuFontPlay, houseAdsFont, houseAdsFont2;
	public ITextureRegion backgroundTxte, background2Txte, orTxte, playTxte, p3Txte, p4Txte;
	public EditText edText, edText2, edText3;
	public MoPubView moPubView;
	public LinearLayout nativeAdContainer;

	private menuScene menu;
	private gameScene game;
	private boolean myQuestions = false;
	private boolean nativeEnabled = true;

	public static resourceManager getInstance(){
		return INSTANCE;
	}

	public void prepareManager(MainActivity activity){
		this.activity = activity;
		vbo = activity.getVertexBufferObjectManager();
		// Cleared so that a new activity creates its own native container and banner instead of
		// keeping the views of an earlier one.
		nativeAdContainer = null;
		moPubView = null;
	}

	public void loadResources(){
		// The asset names below are relative to gfx/ in the assets folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		backgroundTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, "menu_background.png");
		background2Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, "game_background.png");
		orTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, "or.png");
		playTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, "play.png");
		p3Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, "p3.png");
		p4Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(activity, "p4.png");

		Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		menuFont = new Font(bold, 32);
		menuFontPlay = new Font(bold, 64);
		houseAdsFont = new Font(bold, 28);
		houseAdsFont2 = new Font(Typeface.DEFAULT, 22);
	}

	public void registerMenuScene(menuScene menu){
		this.menu = menu;
	}

	public menuScene getMenuScene(){
		return menu;
	}

	public void setGameScene(gameScene game){
		this.game = game;
	}

	public gameScene getGameScene(){
		return game;
	}

	public void registerMyQuestions(boolean myQuestions){
		this.myQuestions = myQuestions;
	}

	public boolean getMyQuestions(){
		return myQuestions;
	}

	public void setNativeEnabled(boolean nativeEnabled){
		this.nativeEnabled = nativeEnabled;
	}

	/**
	 * Returns true in every case.
	 */
	public boolean getAllowPercentages(){
		return true;
	}

	// questions that pass between two interstitials when native ads are off
	public int getNumberAds(){
		// A constant 12; interstitialWhenNativeIsOff sees no interstitial load after ten votes and
		// one load after eleven.
		return 12;
	}
}
