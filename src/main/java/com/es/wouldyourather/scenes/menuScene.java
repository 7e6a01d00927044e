/*
 * Builds and runs the main menu scene of an AndEngine game. It draws a background and touchable
 * rectangles and sprites that start the game, list the player's own questions, open store links or
 * open caller id settings. Overlays for house ads, the survey advice and question suggestions each
 * turn off the menu's touch areas when shown, and their remove methods turn them back on, so every
 * show call needs its matching remove. The suggestion overlay takes two choices typed through the
 * activity's edit texts, which reach it through updateText. It then asks whether to send the
 * question with priority: "no" sends it at once, while "yes" opens the offerwall and sends only
 * when this class, as the offerwall listener, is credited. Sending reads the highest idQ in a
 * Parse class picked by the device language, saves the question with the next id and records its
 * object id in the local database.
 */
package com.es.wouldyourather.scenes;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calldorado.Calldorado;
import com.es.wouldyourather.BaseScene;
import com.es.wouldyourather.DataBase;
import com.es.wouldyourather.R;
import com.es.wouldyourather.manager.resourceManager;
import com.es.wouldyourather.manager.sceneManager;
import com.es.wouldyourather.network.AdNetwork;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.pollfish.main.PollFish;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class menuScene extends BaseScene implements OfferwallListener{

	/**
	 * Device advertising id plus a random numeric suffix, passed to the offerwall as its user id;
	 * rewritten on each initSuperSonic or doSuggest call.
	 */
	private String advertisingId;
	/**
	 * Offerwall agent, assigned in initSuperSonic or doSuggest; yesPriority and onOfferwallClosed
	 * call it, so one of those methods must run first.
	 */
	public Supersonic mMediationAgent;

	private Rectangle later;
	private Rectangle rct_houseAds;
	private Rectangle ok;
	private Rectangle rct;
	private Rectangle yes;
	private Rectangle no;
	private TimerHandler countdown;
	/**
	 * Shared singletons that give access to the activity, textures, fonts and the vertex buffer,
	 * and to scene switching.
	 */
	resourceManager res =resourceManager.getInstance();
	sceneManager scene=sceneManager.getSceneInstance();
	/**
	 * Scene size used to place and size the full-screen overlays; their centre is (w/2, h/2) =
	 * (400, 240), because AndEngine positions entities by their centre.
	 */
	private int w=800;
	private int h=480;
	private Rectangle rSuggest;
	private Rectangle rOverview;
	private Rectangle rPlay;
	private Rectangle rRemove;
	private Rectangle rMore;
	private Rectangle send;
	private Rectangle firstQ;
	private Rectangle secondQ;
	private Rectangle close;
	private Text firstQ_txt;
	private Text secondQ_txt;
	private Sprite sMediumPlay;
	private Sprite sHardPlay;
	private Sprite tycoon;
	private Sprite would18;
	private Text currentText;
	private Text noTxt;
	private Text yesTxt;
	private Rectangle fullrct;
	private String link;
	private Rectangle callerId;
	private Text infoPriority;
	private Text yesPriority;
	private Text noPriority;
	/**
	 * Copied from the activity flag once, at construction, and not refreshed afterwards. It
	 * decides whether the store buttons open the house-ads link or the alternative path.
	 */
	boolean showHouseAds=res.activity.houseAds;
	AdNetwork houseAds=res.activity.gethouseAdsNetwork();  
	/**
	 * Set while the suggestion flow is open, so that offerwall credits are applied to the pending
	 * question; removeSuggest clears it.
	 */
	private boolean UserSendQuestion=false;
	private boolean priorityIsApproved=false;
	/**
	 * Value sent as the question's "priority" field: 0 for a normal send, 1 after offerwall
	 * credits.
	 */
	private int isPriority=0;
	/**
	 * Set through setIsFromGame so that offerwall credits turn off ads instead of sending a
	 * question; it is cleared when the credits are applied or the offerwall closes.
	 */
	public boolean isFromGame=false;
	boolean rotationPositive=true;



	private ParseObject question;
	/**
	 * Request code given to startActivityForResult for the account picker, so that its result can
	 * be told apart from other activity results.
	 */
	private static final int REQUEST_CODE_EMAIL = 1;
	/**
	 * Next question id, computed in getLastIdQAndInsert as the highest stored idQ plus one.
	 */
	private int maxIdQ;
	/**
	 * Local database helper; every use below opens it and closes it around the call.
	 */
	private DataBase db=new DataBase(res.activity);




	public menuScene(){
		// Registers this scene with the resource manager before building anything, then creates
		// the background and buttons, whose handlers depend on the fields set above.
		res.registerMenuScene(this);
		defineBackground();
		defineButtons();

		// With house ads on, the house-ads overlay covers the menu at startup; otherwise a
		// 5-second timer is registered that only unregisters itself when it fires.
		if(showHouseAds){
			showHouseAds(houseAds);
		}
		else{
			countdown= new TimerHandler(5f, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {

					unregisterUpdateHandler(countdown);
				}
			});
			registerUpdateHandler(countdown);
		}

	}

	public void defineBackground() {


		// The background sprite sits at the scene centre (400, 240) of the 800x480 layout.
		setBackground(new SpriteBackground(new Sprite(400,240,res.backgroundTxte,res.vbo)));
	}

	@Override
	public void disposeScene() {

	}

	/**
	 * Creates every menu control. Each handler follows one pattern: on finger down it enlarges the
	 * control, and on finger up it runs the action and restores scale 1. Returning true consumes
	 * the touch.
	 */
	public void defineButtons() {

		new Sprite(660,380,res.playTxte,res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f);

				}
				else if(pTouchEvent.isActionUp()){
					scene.loadAndCreateGameScene(1);
					setScale(1f);
				}



				return true;
			}
			@Override 
			public void onManagedUpdate(float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);
				if(getRotation()<11 && rotationPositive){

					setRotation(getRotation()+0.04f);

				}
				else {
					rotationPositive=false;
					setRotation(getRotation()-0.04f);
					if(getRotation()<-11){
						rotationPositive=true; 
					}


				}


			}

		};




		rSuggest=new Rectangle(600,420, 400, 130, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f); 
				}
				else if(pTouchEvent.isActionUp()){

					// The survey advice appears only when a survey was received but not yet
					// completed; in every other case the suggestion overlay opens.
					if(res.activity.surveyCompleted){
						doSuggest();
					}
					else if(res.activity.surveyReceived){
						showSurveyAdvice();
					}
					else{
						doSuggest();
					}

					setScale(1f);
				}

				return true;
			}

		};



		rOverview=new Rectangle(600,290, 400, 130, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f); 
				}
				else if(pTouchEvent.isActionUp()){
					setScale(1f);
					// Opens the database and a cursor over the user's own questions. moveToNext is
					// true only if at least one row exists; in that case it switches to the
					// my-questions mode and loads game scene 2, and otherwise it shows a toast.
					// The cursor and the database are closed on both paths.
					db.open();
					Cursor cur=db.getOwnQuestions();
					if(cur.moveToNext()){
						if(res.activity.surveyCompleted){
							res.registerMyQuestions(true);
							scene.loadAndCreateGameScene(2);
						}
						else if(res.activity.surveyReceived){
							res.registerMyQuestions(true);
							scene.loadAndCreateGameScene(2);
						}
						else{
							res.registerMyQuestions(true);
							scene.loadAndCreateGameScene(2);
						}

					}
					else{       

						// Toasts must be created on the UI thread, but touch handlers run on the
						// engine's update thread, hence runOnUiThread here and in the other
						// handlers.
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(res.activity, "You do not have questions", Toast.LENGTH_LONG).show();
							}
						});
					}
					cur.close();
					db.close();

				}

				return true;
			}

		};


		// Left half of the screen: 400 wide, full height h, centred at (200, 240).
		rPlay=new Rectangle(200, h/2, 400, h, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f); 
				}
				else if(pTouchEvent.isActionUp()){
					// Clears the my-questions flag that rOverview sets, so the game scene loads in
					// its normal mode.
					res.registerMyQuestions(false);

					res.activity.runOnUiThread(new Runnable(){
						public void run()  {
							db.open();
							scene.setNameScene("Game");

							// Reads the EULA marker that showEULA stores (999); both branches
							// currently load game scene 2.
							if(db.getEULA()!=999){
								scene.loadAndCreateGameScene(2);
							}
							else{
								scene.loadAndCreateGameScene(2);
							}
							db.close();


						}
					});
					setScale(1f);
				}

				return true;
			}

		};

		tycoon =new Sprite(600,120, res.p3Txte,res.vbo){


			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f);
				}
				else if(pTouchEvent.isActionUp()){
					// With house ads on, it opens the house-ads link; otherwise it opens the URL
					// stored as the alternative ad's second image, and only if that object exists.
					// When no activity can handle the intent, a toast is shown instead of a crash.
					if(showHouseAds){
						link=houseAds.getLink();
						res.activity.runOnUiThread(new Runnable() {
							public void run() {
								try{    
									res.activity.startActivity(new Intent(Intent.ACTION_VIEW, 
											Uri.parse(link)));
								}catch (ActivityNotFoundException anfe) {
									// used if google play is not installed in the device
									Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
								}
							}
						});		
					}
					else{


						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override  
							public void run() {
								try{    
									if(res.activity.adnPollfish!=null)res.activity.startActivity(new Intent(Intent.ACTION_VIEW, 
											Uri.parse(res.activity.adnPollfish.getImg2())));
								}catch (ActivityNotFoundException anfe) {
									// used if google play is not installed in the device
									Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
								}
							}
						});		

					}

					setScale(1f);
				}
				return true;
			}

		};

		// Same layout and touch pattern as tycoon, but both branches open one fixed store URI; the
		// non-house-ads branch still requires adnPollfish to be non-null.
		would18 =new Sprite(600,120, res.p4Txte,res.vbo){


			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f);
				}
				else if(pTouchEvent.isActionUp()){
					if(showHouseAds){
						link=houseAds.getLink();
						res.activity.runOnUiThread(new Runnable() {
							public void run() {
								try{    
									res.activity.startActivity(new Intent(Intent.ACTION_VIEW, 
											Uri.parse("market://details?id=com.es.que.prefieres")));
								}catch (ActivityNotFoundException anfe) {
									// used if google play is not installed in the device
									Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
								}
							}
						});		
					}
					else{

						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override  
							public void run() {
								try{    
									if(res.activity.adnPollfish!=null)res.activity.startActivity(new Intent(Intent.ACTION_VIEW, 
											Uri.parse("market://details?id=com.es.que.prefieres")));
								}catch (ActivityNotFoundException anfe) {
									// used if google play is not installed in the device
									Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
								}
							}
						});		

					}

					setScale(1f);
				}
				return true;
			}

		};



		rMore=new Rectangle(600,170, 400, 120, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f);
				}
				else if(pTouchEvent.isActionUp()){
					// With house ads on, it opens the house-ads link; otherwise it asks the
					// activity's interstitial to load an ad.
					if(showHouseAds){
						link=houseAds.getLink();
						res.activity.runOnUiThread(new Runnable() {
							public void run() {
								try{    
									res.activity.startActivity(new Intent(Intent.ACTION_VIEW, 
											Uri.parse(link)));
								}catch (ActivityNotFoundException anfe) {
									// used if google play is not installed in the device
									Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
								}
							}
						});		
					}
					else{

						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override  
							public void run() {
								res.activity.fbInterstitial.loadAd();
							}
						});		

					}

					setScale(1f);
				}
				return true;
			}

		};



		// On release it shows the survey advice overlay; its label is added in showSurveyAdvice.
		rRemove=new Rectangle(600,65, 400, 130, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f); 
				}
				else if(pTouchEvent.isActionUp()){

					setScale(1f); 
					showSurveyAdvice();
				}


				return true;
			}

		};

		callerId=new Rectangle(600,30, 400, 60, res.vbo){

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					setScale(1.5f); 
				}
				else if(pTouchEvent.isActionUp()){

					// Opens the caller id settings screen provided by the Calldorado library.
					Calldorado.createCalloradoSettingsActivity(res.activity);

					setScale(1f); 
				}


				return true;
			}

		};



		// Labels are attached as children at half the parent's width and height, so they sit at
		// the parent's centre in its local coordinates.
		Text callerIdTxt=new Text(callerId.getWidth()/2,callerId.getHeight()/2, res.menuFont, "Caller Id Settings", res.vbo);
		callerId.attachChild(callerIdTxt);
		registerTouchArea(callerId);
		attachChild(callerId);
		callerId.setColor(Color.GRAY);




		rPlay.setColor(0.47f, 0.4f, 1f);
		rSuggest.setColor(0.51f,0.09f,0.09f);
		rOverview.setColor(0.47f, 0.8f, 1f);
		rMore.setColor(0.85f, 0.99f, 0.09f);



		attachChild(rSuggest);
		registerTouchArea(rSuggest);
		attachChild(rOverview);
		registerTouchArea(rOverview);
		attachChild(rPlay);
		registerTouchArea(rPlay);



		// The tycoon sprite is shown only when house ads are off and the alternative ad's second
		// image string contains the given package id.
		if(!showHouseAds){
			if(res.activity.adnPollfish!=null){
				if(res.activity.adnPollfish.getImg2().contains("com.us.tube.tyc8oon")) {
					attachChild(tycoon);
				}	
				else if(res.activity.adnPollfish.getImg2().contains("com.es.wouldyourather")) {
				}

			}

		}

		Text sTxt=new Text(rSuggest.getWidth()/2,rSuggest.getHeight()/2, res.menuFont, res.activity.getResources().getString(R.string.suggest), res.vbo);
		rSuggest.attachChild(sTxt);
		// Uses rSuggest's size to centre the label in rOverview; this works because both
		// rectangles are 400x130.
		Text oTxt=new Text(rSuggest.getWidth()/2,rSuggest.getHeight()/2, res.menuFont, res.activity.getResources().getString(R.string.myQuestions), res.vbo);
		oTxt.setColor(Color.RED);
		rOverview.attachChild(oTxt);
		Text playTxt=new Text(rPlay.getWidth()/2,rPlay.getHeight()/2, res.menuFontPlay, "PLAY", res.vbo);
		rPlay.attachChild(playTxt);

		Text rMoretxt=new Text(rMore.getWidth()/2,rMore.getHeight()/2, res.menuFont, "MORE GAMES", res.vbo);
		rMoretxt.setColor(Color.BLACK);


		rMore.attachChild(rMoretxt);



		attachChild(would18);
		registerTouchArea(would18);



	}

	/**
	 * Shows a "closing . . ." sprite at double scale in the centre; nothing else is done here.
	 */
	@Override
	public void onBackKeyPressed() {
		Sprite exit=new Sprite(400,240,res.playTxte,res.vbo);
		Text txt=new Text(exit.getWidth()/2,exit.getHeight()/2, res.menuFont, "closing . . .", res.vbo);
		exit.attachChild(txt);
		attachChild(exit);
		exit.setScale(2f);


	}

	@Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}








	/**
	 * Fetches the advertising id, appends a random suffix and starts the offerwall with the result
	 * as user id. If the lookup throws, the stack trace is printed and the previous advertisingId
	 * value is kept.
	 */
	public void initSuperSonic(){

		try {
			this.advertisingId=AdvertisingIdClient.getAdvertisingIdInfo(res.activity).getId();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}


		// nextInt(999999) + 1 gives a value from 1 to 999999; for example, an id "X" and a draw of
		// 5873 give "X5873".
		Random randomGenerator = new Random();
		int ran = randomGenerator.nextInt(999999) +1;

		advertisingId+=String.valueOf(ran);

		// Initialize Offerwall through mMediationAgent

		mMediationAgent = SupersonicFactory.getInstance();  // get an instance of supersonic
		mMediationAgent.setOfferwallListener(this);   // Inject the listener for the offerwall API

		// Turns on client-side callbacks, so credits are reported to this class through
		// onOfferwallAdCredited.
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);    

		/** use the following line to load the offer wall **/
		mMediationAgent.initOfferwall(res.activity,
				"YOUR_SUPERSONIC_APP_KEY", advertisingId);    // the params that are supplied are the   APP Key and user id

	}



	/**
	 * Opens the suggestion overlay. It first sets the suggestion flag and sets up the offerwall
	 * exactly as initSuperSonic does, so the priority "yes" button has an agent to show. It then
	 * turns off the menu touch areas and builds the send, exit and two choice controls on a dark
	 * full-screen rectangle.
	 */
	private void doSuggest(){ 
		UserSendQuestion=true;

		try {
			this.advertisingId=AdvertisingIdClient.getAdvertisingIdInfo(res.activity).getId();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}


		Random randomGenerator = new Random();
		int ran = randomGenerator.nextInt(999999) +1;

		advertisingId+=String.valueOf(ran);

		// Initialize Offerwall through mMediationAgent

		mMediationAgent = SupersonicFactory.getInstance();  // get an instance of supersonic
		mMediationAgent.setOfferwallListener(this);   // Inject the listener for the offerwall API

		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);    

		/** use the following line to load the offer wall **/
		mMediationAgent.initOfferwall(res.activity,
				"YOUR_SUPERSONIC_APP_KEY", advertisingId);    // the params that are supplied are the   APP Key and user id





		unRegisterTouchAreas();
		// Full-screen black rectangle at 90% opacity; all suggestion and priority controls are
		// children of it, so detaching it hides them together.
		fullrct=new Rectangle(w/2,h/2,w,h,res.vbo);
		fullrct.setColor(0,0,0,0.9f);
		attachChild(fullrct);

		send=new Rectangle(w/2-250,fullrct.getHeight()/11.2f,250,100,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()){

					// Checks run in a fixed order and only the first failure is reported: first
					// choice still a placeholder, second choice still a placeholder, first choice
					// longer than 60 characters, second longer than 60. For example, a
					// 61-character first choice shows "First choice too long" even if the second
					// choice is also too long.
					if(firstQ_txt.getText().toString().contentEquals("Insert first")){
						// MAKES the toast appear on the UI thread		            
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(res.activity, "Fill the first choice", Toast.LENGTH_LONG).show();
							}
						});
					}
					else if(secondQ_txt.getText().toString().contentEquals("Insert second")){
						// MAKES the toast appear on the UI thread		            
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(res.activity, "Fill the second choice", Toast.LENGTH_LONG).show();
							}
						});
					}
					else if(firstQ_txt.getText().toString().length()>60){
						// MAKES the toast appear on the UI thread		            
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(res.activity, "First choice too long", Toast.LENGTH_LONG).show();
							}
						});
					}
					else if(secondQ_txt.getText().toString().length()>60){
						// MAKES the toast appear on the UI thread		            
						resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								Toast.makeText(res.activity, "Second choice too long", Toast.LENGTH_LONG).show();
							}
						});
					}
					else{








						// After the checks pass, it removes the input controls and their touch
						// areas, but keeps fullrct so the priority question can be drawn on it.
						fullrct.detachChild(later);
						fullrct.detachChild(send);
						fullrct.detachChild(firstQ);
						fullrct.detachChild(secondQ);

						unregisterTouchArea(later);
						unregisterTouchArea(send);

						unregisterTouchArea(firstQ);
						unregisterTouchArea(secondQ);







						// Nothing is sent yet; the priority choice decides whether the question
						// goes out at once or after offerwall credits.
						showPriorityConfirmation();




					}




					setScale(1f);
				}
				return true;
			}
		};
		Text yesTxt=new Text(send.getWidth()/2,send.getHeight()/2, res.menuFont, "SEND", res.vbo);
		yesTxt.setScale(0.6f);
		send.attachChild(yesTxt);
		send.setColor(0.47f, 0.4f, 1f);
		fullrct.attachChild(send);
		registerTouchArea(send);


		later=new Rectangle(w/2+250,fullrct.getHeight()/11.2f,250,100,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()){
					setScale(1f);

					// Exit removes the input controls and then calls removeSuggest, which detaches
					// the overlay and turns the menu touch areas back on.
					fullrct.detachChild(later);
					fullrct.detachChild(send);

					fullrct.detachChild(firstQ);
					fullrct.detachChild(secondQ);

					unregisterTouchArea(later);
					unregisterTouchArea(send);

					unregisterTouchArea(firstQ);
					unregisterTouchArea(secondQ);

					removeSuggest();
				}
				return true;
			}
		};
		Text noTxt=new Text(later.getWidth()/2,later.getHeight()/2, res.menuFont, "EXIT", res.vbo);
		noTxt.setScale(0.6f);
		later.attachChild(noTxt);
		later.setColor(0.47f, 0.4f, 1f);
		fullrct.attachChild(later);
		registerTouchArea(later);

		firstQ=new Rectangle(w/2,fullrct.getHeight()/1.4f,650,150,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()){
					setScale(1f);
					// Records which text field later updateText calls should write to, then shows
					// the first edit text on the UI thread.
					currentText=firstQ_txt;
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						public void run() {
							resourceManager.getInstance().edText.setVisibility(View.VISIBLE);
						}
					});
				}
				return true;
			}
		};
		firstQ.setColor(0.51f,0.09f,0.09f);
		fullrct.attachChild(firstQ);
		registerTouchArea(firstQ);

		// The initial string of spaces sets, through its length, how many characters this Text can
		// hold; the visible placeholder is set right after. The send check compares against that
		// placeholder.
		firstQ_txt=new Text(firstQ.getWidth()/2,firstQ.getHeight()/2, res.menuFont, "                                                                                         ", res.vbo);
		firstQ_txt.setText("Insert first");
		firstQ_txt.setScale(0.6f);
		firstQ.attachChild(firstQ_txt);





		secondQ=new Rectangle(w/2,fullrct.getHeight()/2.3f,650,150,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()){

					// Same as firstQ, but routes typed text to the second choice and shows the
					// second edit text.
					currentText=secondQ_txt;
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						public void run() {
							resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);
						}
					});
					setScale(1f);
				}
				return true;
			}
		};
		secondQ.setColor(0.47f, 0.4f, 1f);
		fullrct.attachChild(secondQ);
		registerTouchArea(secondQ);

		secondQ_txt=new Text(secondQ.getWidth()/2,secondQ.getHeight()/2, res.menuFont, "                                                                                         ", res.vbo);
		secondQ_txt.setText("Insert second");
		secondQ_txt.setScale(0.6f);
		secondQ.attachChild(secondQ_txt);







	}

	/**
	 * Draws the priority explanation and the yes/no text buttons on fullrct. It is called only
	 * after the send checks pass, with the input controls already removed.
	 */
	private void showPriorityConfirmation(){

		infoPriority=new Text(w/2,h/2+100,res.houseAdsFont,res.activity.getResources().getString(R.string.priorityInfo), res.vbo);
		infoPriority.setScale(1.4f);

		fullrct.attachChild(infoPriority);


		yesPriority=new Text(w/2-250,fullrct.getHeight()/6.2f,res.houseAdsFont2,res.activity.getResources().getString(R.string.yesPriority), res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(2.5f);		
				}
				if (pSceneTouchEvent.isActionUp()){
					setScale(2.2f);

					// Opens the offerwall. The question is sent later, from onOfferwallAdCredited,
					// when credits arrive while UserSendQuestion is still true.
					mMediationAgent.showOfferwall();  
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(res.activity, "The question will be send automatically after this offer is completed", Toast.LENGTH_LONG).show();
						}
					});
				}
				return true;
			}
		};
		noPriority=new Text(w/2+230,fullrct.getHeight()/6.2f,res.houseAdsFont2,res.activity.getResources().getString(R.string.noPriority), res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					setScale(2.5f);		
				}
				if (pSceneTouchEvent.isActionUp()){
					setScale(2.2f);
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(res.activity, "Question sent without priority! Status: Pending approval", Toast.LENGTH_LONG).show();
						}
					});
					// A normal send: priority 0, then the Parse insert starts in the background,
					// and the overlay is removed right away without waiting for the result.
					isPriority=0;
					getLastIdQAndInsert();
					removeSuggest();
				}
				return true;
			}
		};
		// Both answers rest at scale 2.2 and grow to 2.5 while pressed, and their handlers return
		// them to 2.2.
		yesPriority.setScale(2.2f);
		noPriority.setScale(2.2f);
		yesPriority.setColor(Color.YELLOW);
		noPriority.setColor(Color.YELLOW);
		fullrct.attachChild(yesPriority);
		fullrct.attachChild(noPriority);
		registerTouchArea(yesPriority);
		registerTouchArea(noPriority);
	}
	/**
	 * Writes text to whichever choice field was tapped last; before any tap currentText is null
	 * and the call does nothing.
	 */
	public void updateText(String t){
		if(currentText!=null)		currentText.setText(t);	
	}

	/**
	 * Shows the full-screen house-ads overlay with an OK button that opens the chosen link and an
	 * X that closes the overlay.
	 */
	public void showHouseAds(AdNetwork adn){

		unRegisterTouchAreas();

		rct_houseAds=new Rectangle(400, 240, w, h, res.vbo);
		rct_houseAds.setColor(0, 0, 0, 0.9f);
		link=adn.getLink();
		Random randomGenerator = new Random();
		// nextInt(3) + 1 is 1, 2 or 3, so one of adn's three strings becomes the link; for
		// example, 2 picks getImg(). The default case is never reached, and the assignment before
		// the switch is always replaced.
		int ran = randomGenerator.nextInt(3) + 1;
		switch (ran) {
		case 1:
			link=adn.getLink();
			break;
		case 2:
			link=adn.getImg();
			break;
		case 3:
			link=adn.getImg2();
			break;
		default:
			break;
		}

		Text welcome=new Text(w/2,h-90, res.menuFont, res.activity.getResources().getString(R.string.welcome), res.vbo);
		Text appName=new Text(w/2,h-120, res.menuFont, res.activity.getResources().getString(R.string.app_name), res.vbo);
		appName.setColor(1f, 0.5f, 1f);
		Text info=new Text(w/2,h/2, res.menuFont, res.activity.getResources().getString(R.string.houseAds), res.vbo);
		rct_houseAds.attachChild(welcome);
		rct_houseAds.attachChild(appName);
		rct_houseAds.attachChild(info);

		ok=new Rectangle(w/2,rct_houseAds.getHeight()/11.2f,250,100,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					ok.setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()){
					ok.setScale(1f);
					res.activity.runOnUiThread(new Runnable() {
						public void run() {
							try{    
								res.activity.startActivity(new Intent(Intent.ACTION_VIEW, 
										Uri.parse(link)));
							}catch (ActivityNotFoundException anfe) {
								// used if google play is not installed in the device
								Toast.makeText(res.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
							}
						}
					});		
				}
				return true;
			}
		};
		Text yesTxt=new Text(ok.getWidth()/2,ok.getHeight()/2, res.menuFont, "OK", res.vbo);
		yesTxt.setScale(0.6f);
		ok.attachChild(yesTxt);
		ok.setColor(1f, 0.5f, 0f);



		// A 30x30 close button near the top-right corner: 300 * 0.1 = 30, placed at (750, 430).
		close=new Rectangle(w-50,h-50,300*0.1f,300*0.1f,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){

					removeHouseAds();
					// Clears the activity's house-ads flag; this scene's showHouseAds field keeps
					// the value copied at construction.
					res.activity.houseAds=false;
					if(res.activity.surveyReceived){
						showSurveyAdvice();
					}
				}
				return true;
			}
		};
		Text noTxt=new Text(close.getWidth()/2,close.getHeight()/2, res.menuFont, "X", res.vbo);
		noTxt.setScale(0.6f);
		close.attachChild(noTxt);
		close.setColor(1f,0.5f,0f);


		attachChild(rct_houseAds);
		attachChild(ok);
		attachChild(close);
		registerTouchArea(ok);
		registerTouchArea(close);
	}

	/**
	 * Turns off the main menu controls while an overlay is shown; each overlay's remove method
	 * registers these same four again.
	 */
	private void unRegisterTouchAreas(){
		unregisterTouchArea(rPlay);
		unregisterTouchArea(rSuggest);
		unregisterTouchArea(rOverview);
		unregisterTouchArea(would18);
	}

	private void removeHouseAds(){
		detachChild(rct_houseAds);
		detachChild(ok);
		detachChild(close);
		unregisterTouchArea(ok);
		unregisterTouchArea(close);

		registerTouchArea(rSuggest);
		registerTouchArea(rOverview);
		registerTouchArea(rPlay);
		registerTouchArea(would18);
	}

	/**
	 * Closes the suggestion flow from either path, exit or a finished send. The null check covers
	 * an exit before the priority question was ever built; yesPriority and infoPriority are
	 * created together with noPriority, so they are non-null inside it. hasParent avoids detaching
	 * controls that are not attached.
	 */
	private void removeSuggest(){
		UserSendQuestion=false;
		detachChild(fullrct);
		if(noPriority!=null){
			if(noPriority.hasParent()){
				fullrct.detachChild(noPriority);
				unregisterTouchArea(noPriority);
			}

			if(yesPriority.hasParent()){
				fullrct.detachChild(yesPriority);
				unregisterTouchArea(yesPriority);
			}

			if(infoPriority.hasParent()){
				fullrct.detachChild(infoPriority);
			}
		}
		registerTouchArea(rSuggest);
		registerTouchArea(rOverview);
		registerTouchArea(rPlay);
		registerTouchArea(would18);
	}

	private void showSurveyAdvice(){

		// Adds the "REMOVE ADS" label to rRemove only while rRemove has no parent.
		if(!rRemove.hasParent()){

			Text txt=new Text(rRemove.getWidth()/2,rRemove.getHeight()/2, res.menuFont, "REMOVE ADS", res.vbo);
			rRemove.attachChild(txt);
			rRemove.setColor(0.37f, 0.7f, 1f);

		}
		// Turns off the menu controls, then shows a dark overlay with the survey text, an OK
		// button that opens the survey and an X button.
		unRegisterTouchAreas();

		rct=new Rectangle(400, 240, w, h, res.vbo);
		rct.setColor(0, 0, 0, 0.8f);

		Text info=new Text(w/2,h/2, res.menuFont,res.activity.getResources().getString(R.string.survey2), res.vbo);
		info.setScale(1.2f);
		rct.attachChild(info);

		yes=new Rectangle(w/2,50,250,100,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){
					removeSurveyAdvice();
					res.activity.runOnUiThread(new Runnable() {
						public void run() {
							PollFish.show();
						}
					});
				}
				return true;
			}
		};
		Text yesTxt=new Text(yes.getWidth()/2,yes.getHeight()/2, res.menuFont, "OK", res.vbo);
		yes.attachChild(yesTxt);
		yes.setColor(1f, 0.5f, 0f);

		no=new Rectangle(w-50,rct.getHeight()-50,300*0.1f,300*0.1f,res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){

					removeSurveyAdvice();

				}
				return true;
			}
		};
		Text noTxt=new Text(no.getWidth()/2,no.getHeight()/2, res.menuFont, "X", res.vbo);
		no.attachChild(noTxt);
		no.setColor(1f,0.5f,0f);


		attachChild(rct);
		attachChild(yes);
		attachChild(no);
		registerTouchArea(yes);
		registerTouchArea(no);
	}

	private void removeSurveyAdvice(){

		detachChild(rct);
		// Moves the OK button to (10, 636) at 60% opacity instead of detaching it; its touch area
		// stays registered.
		yes.setPosition(10, 636);
		yes.setAlpha(0.6f);

		detachChild(no);


		unregisterTouchArea(no);

		registerTouchArea(rPlay);
		registerTouchArea(rSuggest);
		registerTouchArea(rOverview);
		registerTouchArea(would18);
	}

	private void registerTouchAreas(){
		registerTouchArea(rSuggest);
		registerTouchArea(rOverview);
		registerTouchArea(rPlay);
		if(!showHouseAds)registerTouchArea(tycoon);
		else{
			registerTouchArea(rMore);
		}

	}




	/**
	 * Shows the EULA dialog. Accept starts the account picker for Google accounts and then always
	 * stores 999 as the EULA marker, even if no picker activity exists. Decline loads game scene 2
	 * without storing anything.
	 */
	public void showEULA(){
		// custom dialog
		final Dialog about = new Dialog(res.activity);
		about.setContentView(R.layout.eula);
		Button accept = about.findViewById(R.id.accept_);
		accept.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try
				{
					Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null,
							null, null, null);
							res.activity.startActivityForResult(intent, REQUEST_CODE_EMAIL);
				}
				catch (ActivityNotFoundException e)
				{

				}

				db.open();
				db.insertEULA(999);
				db.close();
				about.dismiss();

			}
		});

		Button decline = about.findViewById(R.id.decline_);
		decline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scene.loadAndCreateGameScene(2);
				about.dismiss();
			}
		});


		about.show();
	}

	/**
	 * Puts the submitted question into the shared Parse question list. The class is chosen from
	 * the device language: "es", "pt", or the English class for any other language. The two
	 * background steps run in order: fetch the highest idQ, then save the new object from the
	 * first callback.
	 */
	private void getLastIdQAndInsert()
	{
		ParseQuery<ParseObject> query;

		maxIdQ=0;
		if (Locale.getDefault().getLanguage().contentEquals("es")){
			query= ParseQuery.getQuery("preguntas");
		}else if (Locale.getDefault().getLanguage().contentEquals("pt")){
			query= ParseQuery.getQuery("preguntasPT");
		}
		else{
			query= ParseQuery.getQuery("preguntasEN");
		}
		// Sorted by idQ descending, getFirst returns the row with the highest id; for example, a
		// highest idQ of 41 gives the new question idQ 42.
		query.orderByDescending("idQ");
		query.getFirstInBackground(new GetCallback<ParseObject>() {
			public void done(ParseObject object,
					ParseException e) {
				// A null object is treated as failure, and the question is not saved; this
				// includes a query error or an empty class.
				if (object == null) {
					Log.d("score",
							"The getFirst request failed.");
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(res.activity, "Your question was not sent. Try again later", Toast.LENGTH_LONG).show();
						}
					});
				} else {

					maxIdQ=object.getInt("idQ");
					maxIdQ+=1;

					if (Locale.getDefault().getLanguage().contentEquals("es")){
						question = new ParseObject("preguntas");
					}else if (Locale.getDefault().getLanguage().contentEquals("pt")){
						question = new ParseObject("preguntasPT");
					}
					else{
						question = new ParseObject("preguntasEN");
					}

					// The choice texts are read when the callback runs, not when the send was
					// pressed.
					question.put("first", firstQ_txt.getText().toString());
					question.put("second", secondQ_txt.getText().toString());
					question.put("priority",isPriority);
					// Priority questions are saved with approved set to 1; normal ones are saved
					// without an approved field.
					if(isPriority==1){

						question.put("approved",1);
					}

					question.put("idQ",maxIdQ);

					// The object id exists only after a successful save, so the local record of
					// the user's own question is written inside the save callback. An error there
					// is ignored, and so is a failed save.
					question.saveInBackground(new SaveCallback() {
						public void done(ParseException e) {
							if (e == null) {

								db.open();
								try{
									db.insertOwnQuestion(question.getObjectId(),1);
								}
								catch(Exception ex){

								}
								db.close();


							}
						}
					});


				}
			}
		});

	}


	@Override
	public void onOfferwallInitSuccess() {

	}

	@Override
	public void onOfferwallInitFail(SupersonicError arg0) {

	}

	@Override
	public void onOfferwallOpened() {

	}

	@Override
	public void onOfferwallShowFail(SupersonicError arg0) {

	}

	@Override
	public boolean onOfferwallAdCredited(int credits, int totalCredits,
			boolean arg2) {
		// The suggestion path is checked first, so if both flags are set the credits send the
		// pending question; zero credits do nothing on either path.
		if(UserSendQuestion && credits>0){
			resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(res.activity, "CONGRATULATIONS!  "
							+ "Your question was sent as high priority. Status: Pending approval", Toast.LENGTH_LONG).show();
				}
			});
			isPriority=1;
			getLastIdQAndInsert();
			removeSuggest();
		}
		else if(isFromGame && credits>0){
			resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(res.activity, "CONGRATULATIONS!  "
							+ "You have disabled Ads", Toast.LENGTH_LONG).show();
				}
			});
			isFromGame=false;
			res.getGameScene().hideNative();

			// Stores noAds = true and the time in milliseconds in the default shared preferences,
			// so that the ad-free state outlasts this scene.
			SharedPreferences 		sharedPref = PreferenceManager.getDefaultSharedPreferences(resourceManager.getInstance().activity);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("noAds",true);
			editor.putLong("adsTimeElapsed", new Date().getTime());
			editor.commit();
			
		}
		// Always returns false to the offerwall, whichever branch ran.
		return false;
	}



	@Override
	public void onGetOfferwallCreditsFail(SupersonicError arg0) {

	}


	public void setIsFromGame(boolean is){
		isFromGame=is;	
	}

	@Override
	public void onOfferwallClosed() {

		// Resets the remove-ads flag and asks the offerwall for credits; with client-side
		// callbacks on, they come back through this class's listener methods.
		isFromGame=false;
		mMediationAgent.getOfferwallCredits();
		
		// The CountDownTimer is created inside runOnUiThread because it needs a thread with a
		// Looper, which the engine's update thread does not provide.
		res.activity.runOnUiThread(new Runnable() {	
		    public void run() {
		        final Toast toast = Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.offerWarning), Toast.LENGTH_SHORT); 
		        toast.show();

		        // keep re-showing the warning for ten seconds
		        new CountDownTimer(10000, 1000)
		        {
		            public void onTick(long millisUntilFinished) {toast.show();}
		            public void onFinish() {toast.cancel();}
		        }.start();


		    }
		});
	}
}
