/*
 * Hosts the AndEngine game in a fixed-landscape 800 by 480 camera and layers Android views over
 * its render surface: three hidden text fields, a MoPub banner and a Facebook native-ad container.
 * At resource time it loads assets through the shared resourceManager, initializes Parse, reads
 * the AdNetwork rows, and sets up a Facebook interstitial and Pollfish. The text fields report
 * back through onEditorAction, which passes a choice to the menu scene or saves feedback to the
 * backend. The back key is routed by the scene name that sceneManager holds. The Pollfish
 * callbacks only set public flags that other code reads.
 */
package com.es.wouldyourather;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.es.wouldyourather.manager.resourceManager;
import com.es.wouldyourather.manager.sceneManager;
import com.es.wouldyourather.network.AdNetwork;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.main.PollFish;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends BaseGameActivity implements TextView.OnEditorActionListener,
		PollfishReceivedSurveyListener, PollfishSurveyCompletedListener {

	/**
	 * Set by readAdNetworks and the Pollfish callbacks, and read elsewhere as public state.
	 */
	public boolean houseAds = false, surveyReceived = false, surveyCompleted = false;
	public AdNetwork adnPollfish;
	private AdNetwork houseAdsNetwork;
	public InterstitialAd fbInterstitial;
	public MoPubView moPubView;
	public NativeAd currentNativeAd;
	public RenderSurfaceView surfaceView;
	private FrameLayout layout;
	private final resourceManager res = resourceManager.getInstance();

	@Override
	public EngineOptions onCreateEngineOptions(){
		// Full screen; scene coordinates run from 0 to 800 across and 0 to 480 up.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new Camera(0, 0, 800, 480));
	}

	@Override
	protected void onSetContentView(){
		// Hands the activity to res first; loadResources and the scenes later read res.activity
		// and res.vbo, and prepareManager clears the banner and native-container references so
		// this activity builds its own.
		res.prepareManager(this);
		layout = new FrameLayout(this);
		surfaceView = new RenderSurfaceView(this);
		surfaceView.setRenderer(mEngine);
		// The surface is added before the fields, so each field added after it lies above it in
		// the FrameLayout.
		layout.addView(surfaceView);
		res.edText = addTextField("First choice");
		res.edText2 = addTextField("Second choice");
		res.edText3 = addTextField("Tell us what you don't like");
		setContentView(layout);
	}

	/**
	 * Each field starts invisible and single-line, spans the full width centred, and has a Done
	 * key that leads to onEditorAction.
	 */
	private EditText addTextField(String hint){
		EditText field = new EditText(this);
		field.setHint(hint);
		field.setSingleLine();
		field.setImeOptions(EditorInfo.IME_ACTION_DONE);
		field.setBackgroundColor(Color.WHITE);
		field.setTextColor(Color.BLACK);
		field.setVisibility(View.INVISIBLE);
		field.setOnEditorActionListener(this);
		layout.addView(field, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return field;
	}

	@Override
	public boolean onEditorAction(TextView field, int actionId, KeyEvent event){
		// Other IME actions fall through to the default handling.
		if(actionId != EditorInfo.IME_ACTION_DONE){
			return false;
		}
		String text = field.getText().toString();
		// The third field is feedback and is saved as a Parse feedback object without waiting; the
		// first two fields pass their text to the menu scene.
		if(field == res.edText3){
			ParseObject feedback = new ParseObject("feedback");
			feedback.put("text", text);
			feedback.saveInBackground();
		}else{
			res.getMenuScene().updateText(text);
		}
		// Hidden again after any Done, whichever field sent it.
		field.setVisibility(View.INVISIBLE);
		return true;
	}

	@Override
	public void onCreateResources(){
		// Parse is initialized before readAdNetworks, which queries the backend synchronously.
		res.loadResources();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server))
				.build());
		readAdNetworks();
		fbInterstitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT");
		fbInterstitial.setAdListener(new AdListener(){
			// The interstitial shows itself as soon as any load completes.
			public void onAdLoaded(Ad ad){
				fbInterstitial.show();
			}
		});
		PollFish.init(this, "YOUR_POLLFISH_API_KEY", this, this);
	}

	// the promotions: a row named houseAds shows the house-ad overlay, one named pollfish the promo sprite's links
	private void readAdNetworks(){
		// A blocking find(); on a ParseException the error is logged and the fields keep their
		// values, so houseAds stays false.
		try{
			for(ParseObject row : ParseQuery.getQuery("AdNetwork").find()){
				AdNetwork adn = new AdNetwork(row.getString("link"), row.getString("img"), row.getString("img2"));
				// If several rows share a name, the last one read wins.
				if("houseAds".equals(row.getString("name"))){
					houseAdsNetwork = adn;
					houseAds = true;
				}else if("pollfish".equals(row.getString("name"))){
					adnPollfish = adn;
				}
			}
		}catch(ParseException e){
			Log.d("AdNetwork", "Error: " + e.getMessage());
		}
	}

	@Override
	public Scene onCreateScene(){
		return sceneManager.getSceneInstance().createMenuScene();
	}

	public AdNetwork gethouseAdsNetwork(){
		return houseAdsNetwork;
	}

	public void loadMoPubBanner(){
		// Any previous banner is removed from the layout, so repeated calls keep a single banner
		// view.
		if(moPubView != null){
			layout.removeView(moPubView);
		}
		moPubView = new MoPubView(this);
		moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT");
		moPubView.setBannerAdListener(new MoPubView.BannerAdListener(){
			public void onBannerLoaded(MoPubView banner){
				// Load results go to the game scene, which must already be registered in res.
				res.getGameScene().showBanner();
			}

			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode){
				res.getGameScene().hideBanner();
			}
		});
		layout.addView(moPubView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density), Gravity.TOP));
		res.moPubView = moPubView;
	}

	public void showNativeAd(){
		// The container is created and added once, then reused; each call loads a new NativeAd
		// into it.
		if(res.nativeAdContainer == null){
			res.nativeAdContainer = new LinearLayout(this);
			layout.addView(res.nativeAdContainer);
		}
		currentNativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT");
		currentNativeAd.loadAd();
		currentNativeAd.registerViewForInteraction(res.nativeAdContainer);
	}

	public boolean getAds(){
		// Ads are on unless the noAds preference is true, and that preference defaults to false.
		return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("noAds", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		// In the game, back goes to the game scene; anywhere else the menu handles it and the
		// activity finishes.
		if("Game".equals(sceneManager.getSceneInstance().getNameScene())){
			res.getGameScene().onBackKeyPressed();
		}else{
			res.getMenuScene().onBackKeyPressed();
			finish();
		}
		// The back key is always consumed, so the default handling does not also run.
		return true;
	}

	@Override
	public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice){
		surveyReceived = true;
	}

	@Override
	public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice){
		surveyCompleted = true;
	}
}
