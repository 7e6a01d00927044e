/*
 * Runs a two-option voting game screen: it fetches question pairs from a Parse backend, shows them
 * as two tappable bars, sends each vote to the backend and shrinks each bar to its vote share
 * before moving on after two seconds. Questions come either from object ids saved in the local
 * DataBase or from remote rows newer than the highest level stored there. Both paths fill
 * listOfQuestions, which startQuestions and then nextQuestion drain one entry at a time, lowest
 * key first. nextQuestion also counts answered questions in currentQuestionNo to decide when to
 * show native, banner or interstitial ads and to move the bars out of the way. timerEnabled locks
 * voting during the two-second pause, and adviceShown keeps the rating and survey overlays from
 * stacking.
 */
package com.es.wouldyourather.scenes;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.es.wouldyourather.BaseScene;
import com.es.wouldyourather.DataBase;
import com.es.wouldyourather.R;
import com.es.wouldyourather.manager.resourceManager;
import com.es.wouldyourather.manager.sceneManager;
import com.es.wouldyourather.sprites.preguntas;
import com.es.wouldyourather.sprites.textMaker;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pollfish.main.PollFish;
import com.supersonic.mediationsdk.sdk.Supersonic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.color.Color;

public class gameScene extends BaseScene {
	resourceManager res = resourceManager.getInstance();
	sceneManager sce = sceneManager.getSceneInstance();
	private Sprite or;
	private Sprite s1,s2,sBlackText,sWhiteText,sSave,currentPicture,sShare,sMeme;
	private Rectangle mid,op1_rct,op2_rct, rctMore,yes,no,rct,rctPhoto,
	closeNative, removeAds, hate;
	private Text report;
	private Text hateTxt;
	private textMaker TextToShow[],destined_1,destined_2,profession_1,profession_2,surname,name,
					  static_text_1,op1, op2,currentText; 
	/**
	 * Fixed 20 slots; indexEntities says how many are filled, and hideEntities, showEntities and
	 * doEntitiesForPhoto only walk slots below that count.
	 */
	IEntity entities[];
	public Supersonic mMediationAgent;
	
	private int i = 0;
	
	/**
	 * Scene size in world units. Every layout below is expressed against these values, with each
	 * position marking an entity's center and y growing upward, so op1_rct at h-150 sits above
	 * op2_rct at 170.
	 */
	private float w = 800;
	private float h = 480;
	
	private Text noTxt, yesTxt;
	
	private ITextureRegion currentTexture;
	private IEntity currentEntity;
	private Sprite currentSprite[];
	
	
	private int currentImage = 0;
	
	private boolean landscape = false;
	
	/**
	 * Shared by showSurveyAdvice and showRate: while true, neither builds another overlay. The
	 * overlay buttons clear it again.
	 */
	private boolean adviceShown = false;
	String mCurrentPhotoPath;
	private float pointer0LastX = 0, pointer0LastY = 0, pointer1LastX= 0, pointer1LastY= 0,initialDistanceBetweenPointers= 0,lastScale = 1, lastX = 0, lastY = 0;
	private boolean multiTouchA = false, multiTouchB = false, multiTouch,moreIsExpanded = false, isTextSelected = false;
	private int  index = 0, numberOfText = 0, indexOfText = 0, r=0,g=0,b=0,indexEntities=0;
	public ScreenGrabber screenCapture;
	private String realPath, advertisingId;
	private preguntas currentQuestion;
	/**
	 * Keyed by display order: idQ for regular rows, or a number counted down from maxNumber for
	 * priority rows. Copying it into a TreeMap therefore yields the lowest key, which is the next
	 * question to show.
	 */
	private HashMap<Integer,preguntas> listOfQuestions = new HashMap<Integer,preguntas>();
	/**
	 * Counts answered questions since the last ad reset. nextQuestion compares it with the ad
	 * thresholds, and hideNative and the ad branches reset it to 1.
	 */
	private int currentQuestionNo = 1;
	/**
	 * timerEnabled is true from a vote until activateTimer's handler fires, so taps on either bar
	 * are ignored during the two-second results pause.
	 */
	private boolean questionsAvailable = true, timerEnabled = false;
	
	/**
	 * Target widths in world units for the two shrinking bars, set by showPercentages and read by
	 * the animation handlers.
	 */
	private float pGoal1,pGoal2;
	
	/**
	 * Defaults for the native-ad cadence, used until getQuestionsToShowNative's callback
	 * overwrites them from the remote params. With the defaults, a native ad opens when the
	 * counter reaches 8, and it is closed again at 8 + 4 = 12.
	 */
	private int count,maxItems, counter,countPriority = 1,maxNumber,questionsToShowNative = 8,questionsToShowNativeClose = 1,
			    questionsToHideNative = 4;
	public boolean nativeEnabled = true;
	public boolean originalNativeEnabled = true;
	private TimerHandler  timer, timerA,timerB, timerButton;
	private DataBase db;
	private LinkedList<preguntas> preguntasCollection;
	
	/**
	 * Makes the early native ad at firstTimeAdsNumber fire once per scene; nextQuestion clears the
	 * flag when that ad is shown.
	 */
	private boolean firstTimeAds = true;
	private int firstTimeAdsNumber = 3;
	
	public gameScene(int level){
		// db must exist before defineButtons runs, because that method reads levels and own
		// questions from it.
		db = new DataBase(res.activity);
		res.setGameScene(this);
		res.activity.loadMoPubBanner();
		// The banner stays hidden while the scene is being built. Once loadAd has been called
		// below, it is made visible again.
		setAdInvisible();
		defineBackground();
		
		defineButtons();
		
		// Asynchronous, so the ad thresholds may still hold their defaults for the first
		// questions.
		getQuestionsToShowNative();
		
		// removeAds later calls showOfferwall on the menu scene's mediation agent, so that agent
		// is created here if it does not exist yet.
		if(res.getMenuScene().mMediationAgent == null){
			res.getMenuScene().initSuperSonic();
		}
		
		res.activity.moPubView.loadAd();
		setAdVisible();
	}
	private void getQuestionsToShowNative(){
		// Each row of the "params" class overwrites the same fields, so when several rows come
		// back the last one wins.
		ParseQuery<ParseObject> query = ParseQuery.getQuery("params");
		query.findInBackground(new FindCallback<ParseObject>() {
		  public void done(List<ParseObject> rows, ParseException e) {
		    if (e == null) {
		    	for (ParseObject row : rows) {
		    		questionsToShowNative = row.getInt("questionsToShowNative");
		    		questionsToShowNativeClose = row.getInt("questionsToShowNativeClose");
		    		questionsToHideNative = row.getInt("questionsToHideNative");
		    		nativeEnabled = row.getBoolean("nativeEnabled");
		    		originalNativeEnabled = row.getBoolean("nativeEnabled");
		    		firstTimeAdsNumber = row.getInt("firstTimeAdsNumber");
		    	}
		    	// we get the params from parse.
		    	resourceManager.getInstance().setNativeEnabled(nativeEnabled);
		    } else {
		        // On failure nothing is overwritten, so the field defaults stay in force.
		        Log.d("score", "Error: " + e.getMessage());
		    }
		  }
		});
	}
	
	private void defineBackground(){
		setBackground(new SpriteBackground(new Sprite(400,240,res.background2Txte,res.vbo)));
	}
	
	private void defineButtons(){
		currentText = new textMaker(w/2,h/2,this,40,false, resourceManager.getInstance().houseAdsFont);
		// TextToShow gets 10 slots and entities 20. Only entities is read elsewhere in this class.
		TextToShow = new textMaker[10];
		entities = new IEntity[20];
	
		preguntasCollection = new LinkedList<preguntas>();
		
		Sprite ss = new Sprite(400,240,res.background2Txte,res.vbo);
		
		// Top-of-screen title. showBanner and showNative detach it to make room, and hideBanner
		// and hideNative reattach it if it has no parent.
		static_text_1 = new textMaker(w/2,h-40,this,2,false, resourceManager.getInstance().houseAdsFont2);
		static_text_1.setText(res.activity.getResources().getString(R.string.death));
		attachChild(static_text_1);
		
		textMaker static_text_2 = new textMaker(w/2,30,this,1,false, resourceManager.getInstance().houseAdsFont);
		static_text_2.setScale(.7f);
		
		op1 = new textMaker(w/2,h/2,this,1,true, resourceManager.getInstance().houseAdsFont);
		op2 = new textMaker(w/2,h/2,this,1,true, resourceManager.getInstance().houseAdsFont);
	
		
		// The handler only rescales the label and shows a toast on the UI thread; it sends nothing
		// to the backend.
		report = new Text(740,h-40,res.menuFont,"   !   ",res.vbo)
		{
		     @Override
		     public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY)
		     { 
		         if(pTouchEvent.isActionDown())
		         {
		        	 this.setScale(1.7f);
		         }
		         if(pTouchEvent.isActionUp())
		         {
		        	 this.setScale(1.5f);
		        	 // Toasts must be created on the Android UI thread, while touch callbacks run
		        	 // on the engine's thread.
		        	 res.activity.runOnUiThread(new Runnable() {
		  				
		  			    @Override
		  			    public void run() {
		  			    	Toast.makeText(res.activity.getApplicationContext(), "Question Reported", Toast.LENGTH_LONG).show();
		  			    	
		  			    }
		  			});
		         }
		         return true;
		     }
		};
		report.setScale(1.5f);
		report.setColor(Color.RED);
		
		name = new textMaker(210,h - 100,this,1,true, resourceManager.getInstance().houseAdsFont);
		surname = new textMaker(400,h - 100,this,1,true, resourceManager.getInstance().houseAdsFont2);
	
		profession_1 = new textMaker(600, h- 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
		profession_2 = new textMaker(400, (h/2)+10, this, 1, true, resourceManager.getInstance().houseAdsFont2);
		
		destined_1 = new textMaker(400, 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
		destined_2 = new textMaker(400, 100, this, 1, true, resourceManager.getInstance().houseAdsFont2);
		or = new Sprite(w/2,(h/2),res.orTxte,res.vbo);
		or.setScale(0.8f);		
		
		mid = new Rectangle(w/2,(h/2)+5,w,15,res.vbo);
		mid.setColor(0.11f, 0.11f, 0.11f);
		
		// Top bar. Touching it votes for option 1: the local count goes up, the vote goes to the
		// backend, the percentages are shown and the two-second advance starts.
		op1_rct = new Rectangle(w/2,h-180,w,200,res.vbo)
		{
		     @Override
		     public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY)
		     { 
		         if(pTouchEvent.isActionDown())
		         {
		        	 this.setScale(1.1f);
		         }
		         if(pTouchEvent.isActionUp())
		         {
		        	 this.setScale(1.0f);
		        	 // Blocks a second vote while results are on screen. Without this check, each
		        	 // tap would add a vote and restart the advance.
		        	 if(!timerEnabled){
		        		 currentQuestion.incrementOp1_votes();
		        		 saveResults(1,currentQuestion);
		        		 showPercentages(currentQuestion);
		        		 activateTimer();
		        	 }
		         }
		         return true;
		     }
		};
		// Bottom bar, which votes for option 2 in the same way as op1_rct.
		op2_rct = new Rectangle(w/2,100,w,200,res.vbo)
		{
		     @Override
		     public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY)
		     { 
		         if(pTouchEvent.isActionDown())
		         {
		        	 this.setScale(1.05f);
		         }
		         if(pTouchEvent.isActionUp())
		         {
		        	 this.setScale(1.0f);
		        	 if(!timerEnabled){
		        		 currentQuestion.incrementOp2_votes();
		        		 saveResults(2,currentQuestion);
		        		 showPercentages(currentQuestion);
		        		 activateTimer();
		        	 }
		         }
		         return true;
		     }
		};
	
		// Replaces the op1 and op2 created above. Positions are local to the parent rectangle, so
		// width/2 and height/2 center the text inside its bar.
		op1 = new textMaker(op2_rct.getWidth()/2,op2_rct.getHeight()/2,this,1,true, resourceManager.getInstance().houseAdsFont);
		op2 = new textMaker(op2_rct.getWidth()/2,(op2_rct.getHeight()/2)-20,this,1,true, resourceManager.getInstance().houseAdsFont);

		op1_rct.attachChild(op1);
		op2_rct.attachChild(op2);
		op1_rct.setColor(0.51f, 0.09f, 0.09f);
		op2_rct.setColor(0.47f, 0.4f, 1.0f);

		attachChild(op1_rct);
		attachChild(op2_rct);		

		
		// Final game layout: both bars are 150 high and sit at h-150 and 170. hideNative restores
		// exactly these values.
		op1_rct.setHeight(150);
		op2_rct.setHeight(150);
		op1_rct.setY(h-150);
		op2_rct.setY(170);
		   
		attachChild(mid);
		attachChild(or);
		attachChild(report);
		registerTouchArea(report);
		// Own-questions mode: each saved row holds a remote object id in column 0, and each one is
		// fetched separately.
		if(res.getMyQuestions()){
			
			
			db.open();
			final Cursor mCursor = db.getOwnQuestions();
	        while (mCursor.moveToNext()) {
	        	// Set on every row, but it always holds the cursor's total row count, which is the
	        	// number of callbacks to wait for.
	        	maxItems = mCursor.getCount();
	        	ParseQuery<ParseObject> query;
				// Picks the question class by device language: "es" and "pt" have their own
				// classes and every other language uses the English one. saveResults makes the
				// same choice, so a vote lands in the same class the question came from.
				if(Locale.getDefault().getLanguage().contentEquals("es")){
	 				 query = ParseQuery.getQuery("preguntas");
				}else if(Locale.getDefault().getLanguage().contentEquals("pt")){
	 				 query = ParseQuery.getQuery("preguntasPT");
				}else{
	 				 query = ParseQuery.getQuery("preguntasEN");
				}
		 		query.whereGreaterThan("approved",0);
		 		query.orderByAscending("idQ");
		 		query.getInBackground(mCursor.getString(0), new GetCallback<ParseObject>() {
		 				
		 				 public void done(ParseObject object, ParseException e) {
		 					 // count is incremented before the error check, so failed fetches
		 					 // still count toward maxItems. startQuestions then runs once all
		 					 // callbacks have returned, even if some failed. With an empty cursor
		 					 // no fetch is issued at all.
		 					 count++;
		 					 if(e == null){
		 						preguntas p = new preguntas(object.getObjectId(),object.getString("first"),object.getString("second"),object.getNumber("first_nvotes"),object.getNumber("second_nvotes"),object.getInt("idQ"),0);
		 						listOfQuestions.put(object.getInt("idQ"), p);
		 					 }
		 					 if(count == maxItems){
		 						startQuestions();
		 					 }
		 				}
		 			});
		 		}
	        mCursor.close();
				db.close();
		}else{
			
	 		db.open();
			// Highest level already recorded locally. Adding 1 and asking only for idQ above it
			// skips every question the player has already seen.
			maxNumber = db.getMaxLevel();
			db.close();
			
			maxNumber = maxNumber + 1;
			
			ParseQuery<ParseObject> query;
			if(Locale.getDefault().getLanguage().contentEquals("es")){
				 query = ParseQuery.getQuery("preguntas");
			}else if(Locale.getDefault().getLanguage().contentEquals("pt")){
				 query = ParseQuery.getQuery("preguntasPT");
			}else{
				 query = ParseQuery.getQuery("preguntasEN");
			}
	 		query.whereGreaterThan("approved",0);
	 		query.whereGreaterThan("idQ",maxNumber);
	 		query.orderByAscending("idQ");
	 		query.orderByDescending("priority");
	 		query.setLimit(500);
	 		query.findInBackground(new FindCallback<ParseObject>() {
	 			
	 			  public void done(List<ParseObject> rows, ParseException e) {
	 			    if (e == null) {
	 			    	// Rows with priority 1 are queued ahead of regular rows; all other rows
	 			    	// are keyed by their own idQ.
	 			    	for (ParseObject row : rows) {
	 			    		if(row.getInt("priority") == 1){
	 			    			db.open();
	 			    			// A priority question is added only if getShownPriority returns -1
	 			    			// for its idQ. startQuestions and nextQuestion record each one
	 			    			// with insertShownPriority once it has been shown.
	 			    			if(db.getShownPriority(row.getInt("idQ")) == -1){
				 						// Passes maxNumber where regular rows pass idQ, and the
				 						// row's idQ in the last slot. The map key and the recorded
				 						// shown priority therefore come from different values.
				 						preguntas p = new preguntas(row.getObjectId(),row.getString("first"),row.getString("second"),row.getNumber("first_nvotes"),row.getNumber("second_nvotes"),maxNumber,row.getInt("idQ"));
				 						// Keys count down from maxNumber. Example: a stored max
				 						// level of 41 gives maxNumber 42, so two priority rows get
				 						// keys 42 and 41. Both sort before regular rows, which all
				 						// have idQ above 42.
				 						listOfQuestions.put(maxNumber--, p);
				 					}
		 					db.close();
	 			    		}else{
	 				 			preguntas p = new preguntas(row.getObjectId(),row.getString("first"),row.getString("second"),row.getNumber("first_nvotes"),row.getNumber("second_nvotes"),row.getInt("idQ"),0);
	 				    		int i = row.getInt("idQ");
	 				    		// Compared with the decremented maxNumber. In the example above, a
	 				    		// regular row with idQ 50 passes 50 > 40 and is added.
	 				    		if(i > maxNumber){
	 				    			listOfQuestions.put(i, p);
	 				    		}
	 			    		}
	 			        
	 			      }
	 			    	// Runs once after every row has been processed, even when the list is
	 			    	// empty. In that case startQuestions shows the no-questions text.
	 			    	startQuestions();
	 			    } else {
	 			        Log.d("score", "Error: " + e.getMessage());
	 			    }
	 			  }
	 			});
			
	 		
		}
	}
	
	/**
	 * Shows the first question: it takes the entry with the lowest key, records it locally,
	 * removes it from the pool and puts its texts on the bars. The bars only become touchable
	 * here, so no vote can happen before a question is loaded.
	 */
	private void startQuestions(){
		registerTouchArea(op1_rct);
		registerTouchArea(op2_rct);
		// The TreeMap copy orders the HashMap's keys. The loop reads one entry and breaks, which
		// gives the lowest key or null when the map is empty.
		Map<Integer, preguntas> sortedMap = new TreeMap<Integer, preguntas>(listOfQuestions);
		Set<Map.Entry<Integer, preguntas>>s = sortedMap.entrySet();
		Iterator<Map.Entry<Integer, preguntas>> it= s.iterator();
		while(it.hasNext()) {
			Map.Entry<Integer, preguntas > entry  = it.next();
			currentQuestion = entry.getValue();
			break;
		}
		if((currentQuestion != null) && (currentQuestion.getPriority() != 0)){
			db.open();
			db.insertShownPriority(currentQuestion.getPriority());
			db.close();
		}
		if(currentQuestion != null){
			// Removed by getIdQ. This must match the key used when the entry was stored, or the
			// same question would be picked again.
			listOfQuestions.remove(currentQuestion.getIdQ());
		}
		if(currentQuestion != null){
			db.open();
			// Only regular questions in normal mode are stored as levels. The next launch's
			// getMaxLevel then skips them.
			if(!res.getMyQuestions()){
				if(currentQuestion.getPriority() == 0){
					db.insertLevel(currentQuestion.getIdQ());
				}
			}
			db.close();
			op1.setText(currentQuestion.getOp1());
			op2.setText(currentQuestion.getOp2());
		}else{
			// Out of questions: the bars stop taking touches and both show the no-questions
			// string.
			unregisterTouchArea(op1_rct);
			unregisterTouchArea(op2_rct);
			op1.setText(res.activity.getResources().getString(R.string.noQuestions));
			op2.setText(res.activity.getResources().getString(R.string.noQuestions));
		}
	}
	
	/**
	 * Banner layout: the title is detached and the top bar and the "or" sprite are moved. The
	 * bar's height and the bottom bar are left as they are.
	 */
	public void showBanner(){
		if(static_text_1.hasParent()){
			 static_text_1.detachSelf();
		 }
		op1_rct.setY(h-90);
		or.setPosition(70,(h/2));
	}
	
	/**
	 * Turns native ads back on if the remote params enabled them, hides the banner and restores a
	 * layout with the bars at h-180 and 100.
	 */
	public void hideBanner(){
		if(originalNativeEnabled){
			nativeEnabled = true;
		}
		setAdInvisible();
		if(static_text_1 != null){
			 if(static_text_1.hasParent()==false){
				 attachChild(static_text_1);
			 }
		}
		if(op1_rct != null){
			// op1 is the text inside op1_rct, so this y is local to that bar and uses op2_rct's
			// height, which equals op1_rct's.
			op1.setY(op2_rct.getHeight()/2);
			op1_rct.setY(h-180);
			op2_rct.setY(100);
		}
		if(or != null){
			or.setPosition(w/2,(h/2)-40);
		}
	}
		
	/**
	 * Moves both bars and the "or" sprite off the 800x480 area (y h+200, y -260, x -70) and
	 * removes the divider. This leaves the screen clear for the native ad container shown on the
	 * UI thread.
	 */
	public void showNative(){
		setAdInvisible();
		setNativeVisible();
		if(static_text_1.hasParent()){
			 static_text_1.detachSelf();
		 }
		op1_rct.setY(h+200);
		op2_rct.setY(-260);
		or.setPosition(-70,(h/2)+20);
		if(mid.hasParent()){
			mid.detachSelf();
		}
	}
	
	/**
	 * Undoes showNative: it resets the ad counter to 1, puts the bars back at the game layout and
	 * removes the close and remove-ads buttons if they are attached.
	 */
	public void hideNative(){
		currentQuestionNo = 1;
		setNativeInvisible();
		setAdVisible();
		if(static_text_1 != null){
			 if(static_text_1.hasParent()==false){
				 attachChild(static_text_1);
			 }
		}
		op1_rct.setY(h-150);
		op2_rct.setY(170);
		if(or != null){
			or.setPosition(w/2,(h/2));
		}
		// The divider is reattached first and "or" after it, so the sprite is drawn on top of the
		// divider; later children draw above earlier ones.
		if(mid.hasParent()==false){
			or.detachSelf();
			attachChild(mid);
			attachChild(or);
		}
		if(closeNative != null){
			if(closeNative.hasParent()){
				unregisterTouchArea(closeNative);
				unregisterTouchArea(removeAds);
				detachChild(closeNative);
				detachChild(removeAds);
			}
		}
	}
	
	/**
	 * Builds the two buttons shown over a native ad. "NEXT" closes the ad through hideNative, and
	 * the other button starts the survey or offerwall flow.
	 */
	private void showNativeCloseButton(){
		closeNative = new Rectangle((w/2)-130,50,220,80,res.vbo)
		{
		     @Override
		     public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY)
		     { 
		         if(pTouchEvent.isActionDown())
		         {
		        	 this.setScale(1.2f);
		         }
		         if(pTouchEvent.isActionUp())
		         {
		        	 this.setScale(1.0f);
		        	 hideNative();
		         }
		         return true;
		     }
		};
		Text closeAd = new Text(closeNative.getWidth()/2,closeNative.getHeight()/2,res.houseAdsFont,"NEXT",res.vbo);
		closeNative.attachChild(closeAd);
		
		removeAds = new Rectangle((w/2)+130,50,220,80,res.vbo)
		{
		     @Override
		     public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY)
		     { 
		         if(pTouchEvent.isActionDown())
		         {
		        	 this.setScale(1.2f);
		         }
		         if(pTouchEvent.isActionUp())
		         {
		        	 this.setScale(1.0f);
		        		// Both buttons stop taking touches at once, so a second tap cannot start
		        		// the flow twice.
		        		unregisterTouchArea(closeNative);
		        		unregisterTouchArea(removeAds);
		        		// If a survey is available, the ad is closed and the survey offer overlay
		        		// is shown. Otherwise the stop-ads hint is shown and the offerwall is
		        		// opened.
		        		if(res.activity.surveyReceived == true){
		        			hideNative();
		        			showSurveyAdvice();
		        			
		        		}else{
		        			res.activity.runOnUiThread(new Runnable() {
				  			      public void run() {
				  			    	final Toast toast = Toast.makeText(res.activity.getApplicationContext(), res.activity.getResources().getString(R.string.stopAds), Toast.LENGTH_SHORT);
			  			    		toast.show();
			  			    	    // A short toast disappears by itself, so it is shown again on
			  			    	    // each one-second tick for ten seconds and then cancelled.
			  			    	    new CountDownTimer(10000,1000){
			  			            @Override
			  			            public void onTick(long millisUntilFinished) {toast.show();}
			  			            @Override
			  			            public void onFinish() {
			  			            	toast.cancel();
			  			            			}
			  			        }.start();
				  			    }
				  			});
		        			
		        			// Marks the offerwall as opened from the game before showing it.
		        			res.getMenuScene().setIsFromGame(true);
		        			res.getMenuScene().mMediationAgent.showOfferwall();
		        		
		        		}
		         }
		         return true;
		     }
		};
		
		Text quitAds = new Text(removeAds.getWidth()/2,removeAds.getHeight()/2,res.houseAdsFont,res.activity.getResources().getString(R.string.removeAds),res.vbo);
		removeAds.attachChild(quitAds);
		attachChild(removeAds);
		attachChild(closeNative);
		registerTouchArea(closeNative);
		registerTouchArea(removeAds);
		closeNative.setColor(0.47f, 0.4f, 1.0f);
		removeAds.setColor(0.51f, 0.09f, 0.09f);
	}
	
	
	/**
	 * Adds the close buttons two seconds after a native ad opens. The handler repeats, so it
	 * unregisters itself after the first firing.
	 */
	private void closeButtonTimer(){
		timerButton = new TimerHandler(2f, true, new ITimerCallback() 
		{                                      
	            public void onTimePassed(final TimerHandler pTimerHandler) 
	            {
	               showNativeCloseButton();
	               res.activity.getEngine().unregisterUpdateHandler(timerButton);
	            }
	    }); 
	 
	    res.activity.getEngine().registerUpdateHandler(timerButton);
	}
	
	private void removeAds() {
	}
	
	/**
	 * Advances to the next question and runs the ad schedule. Ads are considered only when the
	 * activity reports that ads are on. Native mode uses the remote thresholds, and banner mode
	 * hides the banner at 5 and 10 and loads an interstitial at getNumberAds.
	 */
	private void nextQuestion(){
		currentQuestionNo++;
		if(res.activity.getAds()){
			if(nativeEnabled){
				// One-time early native ad. With the default of 3, it shows after the second vote
				// in the scene, and the counter drops back to 1.
				if((currentQuestionNo == firstTimeAdsNumber) && (firstTimeAds)){
					currentQuestionNo = 1;
					firstTimeAds = false;
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
				    	  public void run() {
				    		  res.activity.showNativeAd();
						  }
				    });  
					showNative();
					closeButtonTimer();
					
				}
				
				// Example with the defaults: 8 shows the native ad, and 8 + 4 = 12 calls
				// hideNative, which also resets the counter.
				if(currentQuestionNo == questionsToShowNative){
			    	resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
				    	  public void run() {
				    		  res.activity.showNativeAd();
						  }
				    });
					showNative();
					closeButtonTimer();
				}
				if(currentQuestionNo == (questionsToShowNative+questionsToHideNative)){
					hideNative();
				}
			
			}else{
				// Banner mode. When the counter reaches getNumberAds, it resets to 1 and an
				// interstitial load is requested on the UI thread.
				if((currentQuestionNo == 5) || (currentQuestionNo == 10)){
					hideBanner();
				}
				if(currentQuestionNo == (res.getNumberAds())){
					currentQuestionNo = 1;
					resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
				    	  public void run() {
				    		  res.activity.fbInterstitial.loadAd();
						  }
				    });  
					
				}
			}
		}
		preguntas p = null;
		// The bars were shrunk by the percentage animation, so they are restored to full width
		// before new texts go in.
		resetSizeValues();
		Map<Integer, preguntas> sortedMap = new TreeMap<Integer, preguntas>(listOfQuestions);
		Set<Map.Entry<Integer, preguntas>>s = sortedMap.entrySet();
		Iterator<Map.Entry<Integer, preguntas>> it= s.iterator();
		while(it.hasNext()) {
			Map.Entry<Integer, preguntas > entry  = it.next();
			p = entry.getValue();
			currentQuestion = p;
			break;
		}
		
		if(p != null){
			db.open();
			if(!res.getMyQuestions() && currentQuestion.getPriority() == 0){
				db.insertLevel(currentQuestion.getIdQ());
			}
			db.close();
			
			// Priority questions are recorded as shown, so the priority check in defineButtons
			// skips them on later loads.
			if(currentQuestion.getPriority() != 0){
				db.open();
				db.insertShownPriority(currentQuestion.getPriority());
				db.close();
			}
			listOfQuestions.remove(currentQuestion.getIdQ());	
			op1.setText(currentQuestion.getOp1());
			op2.setText(currentQuestion.getOp2());
		}else{
			unregisterTouchArea(op1_rct);
			unregisterTouchArea(op2_rct);
			op1.setText(res.activity.getResources().getString(R.string.noQuestions));
			op2.setText(res.activity.getResources().getString(R.string.noQuestions));
		}
	}
	
	/**
	 * Puts each option's percentage (two decimals) and vote count into its bar and sets the target
	 * widths. Example: 62.5% of an 800-wide bar gives pGoal1 = 500.
	 */
	private void showPercentages(preguntas p){
		op1.setText(String.format("%.2f", p.getPercentage1())+" %\n"+ " Votes: "+p.getOp1_votes());
		op2.setText(String.format("%.2f", p.getPercentage2())+" %\n"+ " Votes: "+p.getOp2_votes());
		
		 pGoal1 = (p.getPercentage1() * op1_rct.getWidth())/100;
		 pGoal2 = (p.getPercentage2() * op2_rct.getWidth())/100;
		
		startAnimationPercentages();
		startAnimationPercentages2();
	}
	
	/**
	 * After two seconds, clears the vote lock and calls nextQuestion. The handler is built on
	 * every call, but it is registered only when no advance is already pending.
	 */
	private void activateTimer(){
		timer = new TimerHandler(2f, true, new ITimerCallback() 
	    {                                      
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	timerEnabled = false;
            	nextQuestion();
            	res.activity.getEngine().unregisterUpdateHandler(timer);
            }
	    }); 
	 
	    if(timerEnabled == false){
	    	timerEnabled = true;
	    	res.activity.getEngine().registerUpdateHandler(timer);
	    }
	}
	
	/**
	 * Sends one vote only when getAllowPercentages is true. It fetches the row by object id and
	 * increments first_nvotes when result is 1, or second_nvotes for any other value.
	 */
	private void saveResults(Number result,final preguntas p){
		
		
		if(res.getAllowPercentages()){
			ParseQuery<ParseObject> query;
			if(Locale.getDefault().getLanguage().contentEquals("es")){
				 query = ParseQuery.getQuery("preguntas");
			}else if(Locale.getDefault().getLanguage().contentEquals("pt")){
				 query = ParseQuery.getQuery("preguntasPT");
			}else{
				 query = ParseQuery.getQuery("preguntasEN");
			}
	 		query.getInBackground(p.getKey(), new GetCallback<ParseObject>() {
				 public void done(final ParseObject pregunta, ParseException e) {
					 if(e == null){
						 // Own-questions votes are not sent; the player gets a toast saying the
						 // vote was not counted. The local count was still incremented by the
						 // touch handler.
						 if(res.getMyQuestions() == false){
							 	pregunta.increment(result.intValue() == 1 ? "first_nvotes" : "second_nvotes");
			    	 			 
							 	pregunta.saveInBackground();
						 }else{
							 
							 res.activity.runOnUiThread(new Runnable() {
							      public void run() {
							    	  Toast.makeText(res.activity.getApplicationContext(), "Vote not counted", Toast.LENGTH_LONG).show();
							      }
							 });
						 }
					 }
				         
				}
			});	
		}
	}
	
	/**
	 * Restores both bars to full width and centers them and their texts. This must run before a
	 * new question, because the animation left the bars narrow.
	 */
	private void resetSizeValues(){
		op1_rct.setWidth(w);
		op2_rct.setWidth(w);
		op1_rct.setX(w/2);
		op2_rct.setX(w/2);
		op1.setX(op1_rct.getWidth()/2);
		op2.setX(op2_rct.getWidth()/2);
	}
	
	/**
	 * Every 0.009 s, shrinks the top bar by 10 units while it is wider than pGoal1. Example: 800
	 * down to 500 takes 30 steps. A goal of 495 stops at 490, because widths move in steps of 10.
	 */
	private void startAnimationPercentages(){
		
		timerA = new TimerHandler(0.009f, true, new ITimerCallback(){
			
	         public void onTimePassed(final TimerHandler pTimerHandler){
	        	if(op1_rct.getWidth()>pGoal1){
	        		op1_rct.setWidth(op1_rct.getWidth()-10);
	        		// Setting x to half the new width keeps the left edge at 0, so the bar shrinks
	        		// toward the left. The text is re-centered inside it.
	        		op1_rct.setX(op1_rct.getWidth()/2);
	        		op1.setX(op1_rct.getWidth()/2);
	        	}else{
	        		res.activity.getEngine().unregisterUpdateHandler(timerA);
	        	}
	         }
		});
	 
	    res.activity.getEngine().registerUpdateHandler(timerA);
	}
	
	/**
	 * Same animation for the bottom bar against pGoal2, using its own handler so both bars move at
	 * once.
	 */
	private void startAnimationPercentages2(){
		
		timerB = new TimerHandler(0.009f, true, new ITimerCallback(){
			
	         public void onTimePassed(final TimerHandler pTimerHandler){
	        	if(op2_rct.getWidth()>pGoal2){
	        		op2_rct.setWidth(op2_rct.getWidth()-10);
	        		op2_rct.setX(op2_rct.getWidth()/2);
	        		op2.setX(op2_rct.getWidth()/2);
	        	}else{
	        		res.activity.getEngine().unregisterUpdateHandler(timerB);
	        	}
	         }
		});
	 
	    res.activity.getEngine().registerUpdateHandler(timerB);
	}
	
	public void resetStatus(){
		name.setChangeable(true);
		surname.setChangeable(true);
		profession_1.setChangeable(true);
		profession_2.setChangeable(true);
		destined_1.setChangeable(true);
		destined_2.setChangeable(true);
	}
	@Override
	public void onBackKeyPressed() {
		sce.setNameScene("Menu");
		resourceManager.getInstance().moPubView.destroy();
		hideBanner();
		hideNative();
		setAdInvisible();
		unregisterTouchArea(op1_rct);
		unregisterTouchArea(op2_rct);
		showRate();

	}

	@Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {
		
	}
	
	/**
	 * Puts the entities over a black backdrop, then captures the screen and shares the image. The
	 * backdrop is removed again in the capture callbacks.
	 */
	private void share(){
		doEntitiesForPhoto();
		generateBitmap();
		
	}
	
	/**
	 * Detaches the first indexEntities entries. currentPicture was never registered as a touch
	 * area, so it is not unregistered.
	 */
	private void hideEntities(){
		for(int i = 0 ; i < indexEntities ; i++){
			detachChild(entities[i]);
			if(entities[i] != currentPicture){
				unregisterTouchArea(entities[i]);
			}
		}
	}
	
	private void showEntities(){
		for(int i = 0 ; i < indexEntities ; i++){
			attachChild(entities[i]);
			if(entities[i] != currentPicture){
				registerTouchArea(entities[i]);
			}
		}
	}
	
	/**
	 * Detaching and reattaching each entity moves it after rctPhoto in the child list, so the
	 * entities draw on top of the backdrop.
	 */
	private void doEntitiesForPhoto(){
		// black backdrop behind the entities that end up in the captured image
		rctPhoto = new Rectangle(400,240,w,h,res.vbo);
		rctPhoto.setColor(0,0,0);
		attachChild(rctPhoto);
		for(int i = 0 ; i < indexEntities ; i++){
			detachChild(entities[i]);
			attachChild(entities[i]);
		}
	}
	
	private void undoEntitiesForPhoto(){
		detachChild(rctPhoto);
	}
	
	/**
	 * Captures a 1050-wide strip of the surface, centered horizontally, at full height. Example: a
	 * 1280-wide surface starts at 640 - 526 = 114. Both orientation branches compute the same
	 * values.
	 */
	private void generateBitmap(){
		   screenCapture = new ScreenGrabber();
		   attachChild(screenCapture);
		   int wS;
		   int wD;
		   int hS;
		   int hD;
		
		
		if(this.landscape){
			wS = ((res.activity.surfaceView.getWidth())/2)-526;
			wD = 1050;
			hS = 0;
			hD = res.activity.surfaceView.getHeight();
		}else{
			wS = ((res.activity.surfaceView.getWidth())/2)-526;
			wD = 1050;
			hS = 0;
			hD = res.activity.surfaceView.getHeight();
		}
		screenCapture.grab(wS, hS, wD, hD,
	               new ScreenGrabber.IScreenGrabberCallback(){
   					@Override
   					public void onScreenGrabbed(final Bitmap image)
   					{
   						OutputStream out = null;
				        // realPath is kept in a field so the UI-thread toast can read the folder
				        // path.
				        String path = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";
				        realPath = path;
	 					res.activity.runOnUiThread(new Runnable() {
						      public void run() {
						    	  Toast.makeText(res.activity.getApplicationContext(), "Photo saved in: "+realPath, Toast.LENGTH_LONG).show();
						      }
						});
				        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "imagesToShare");
				        folder.mkdirs();
				        
				        // Fixed file name, so each capture overwrites the previous image.
				        File file = new File(path,  "test" + ".png");
				        path = path + "/"+ "test" + ".png";
				        // the grabbed GL frame is upside down, flip it back
				        Matrix matrix = new Matrix();
					    // Mirroring x and then rotating by 180 degrees maps (x, y) to (x, -y), a
					    // pure vertical flip.
					    matrix.preScale(-1.0f, 1.0f);
					    matrix.preRotate(-180);
				        
			   			 Bitmap bMapRotate = Bitmap.createBitmap(image, 0, 0,image.getWidth() , image.getHeight(), matrix, true);

				        // If writing fails, the backdrop is removed and no share is started. The
				        // finally block still flushes and closes the stream.
				        try {
				            out = new FileOutputStream(file);
				            bMapRotate.compress(Bitmap.CompressFormat.PNG, 90, out);
				        } catch (Exception e) {
				            e.printStackTrace();
				            undoEntitiesForPhoto();
				            return;
				        } finally {
				            try {
				                if (out != null) {
				                    out.flush();
				                    out.close();
				                }
				            } catch (IOException e) {
				                e.printStackTrace();
				            }
				        }
				        
				        // The backdrop is removed only after the file is written, and before the
				        // chooser opens.
				        undoEntitiesForPhoto();
					    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
					    emailIntent.setType("image/*");
					    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
					    res.activity.startActivity(Intent.createChooser(emailIntent, "Share image using")); 
   					}
	 
   					@Override
   					public void onScreenGrabFailed(Exception pException)
   					{
   						undoEntitiesForPhoto();

   					}
             });
	}
	
	/**
	 * Copies the bundled game image numbered currentImage + 1 (for example 0 gives "1.png") from
	 * gfx/game to the external imagesToShare folder, then opens a share chooser for it.
	 */
	private void copyAssets() {
	    AssetManager assetManager = res.activity.getAssets();
	    String[] files = null;
	    String path = "";
	    String tmpFileName = "";
	    try {
	        files = assetManager.list("gfx/game");
	    } catch (IOException e) {
	        Log.e("tag", "Failed to get asset file list.", e);
	    }
	    for(String filename : files) {
	        InputStream in = null;
	        OutputStream out = null;
	        tmpFileName = String.valueOf(currentImage+1)+".png";
	        if(filename.contentEquals(tmpFileName)){
		        try {
		          in = assetManager.open("gfx/game/"+filename);
		          path = Environment.getExternalStorageDirectory().toString() + File.separator + "imagesToShare";
		  		  File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "imagesToShare");
		          folder.mkdirs();
		          File outFile = new File(path, filename);
		          out = new FileOutputStream(outFile);
		          copyFile(in, out);
		        } catch(IOException e) {
		            Log.e("tag", "Failed to copy asset file: " + filename, e);
		        }     
		        finally {
		            if (in != null) {
		                try {
		                    in.close();
		                } catch (IOException e) {
		                    // NOOP
		                }
		            }
		            if (out != null) {
		                try {
		                    out.close();
		                } catch (IOException e) {
		                    // NOOP
		                }
		            }
		         
		      }
		    }
	    }
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
	    emailIntent.setType("image/*");
	    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path+"/"+tmpFileName));
	    res.activity.startActivity(Intent.createChooser(emailIntent, "Share image using")); 
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. It closes neither stream; the caller's
	 * finally block does that.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	
	/**
	 * View visibility may only be changed on the UI thread, so the change is posted there. The
	 * same applies to the three methods below.
	 */
	public void setAdVisible(){
		res.activity.runOnUiThread(new Runnable() {
		      public void run() {
		    	  resourceManager.getInstance().moPubView.setVisibility(View.VISIBLE);
		      }
		 });
	}
	
	public void setAdInvisible(){
		res.activity.runOnUiThread(new Runnable() {
		      public void run() {
		    	  resourceManager.getInstance().moPubView.setVisibility(View.INVISIBLE);
		      }
		});
	}
	
	public void setNativeVisible(){
		res.activity.runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(resourceManager.getInstance().nativeAdContainer != null){
		    		  resourceManager.getInstance().nativeAdContainer.setVisibility(View.VISIBLE);
		    	  }
		      }
		 });
	}
	
	public void setNativeInvisible(){
		res.activity.runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(resourceManager.getInstance().nativeAdContainer != null){
		    		  // Besides hiding the container, its views are removed and the current native
		    		  // ad's view is unregistered. The container can then be filled again for the
		    		  // next ad.
		    		  resourceManager.getInstance().nativeAdContainer.setVisibility(View.INVISIBLE);
		    		  resourceManager.getInstance().nativeAdContainer.removeAllViews();
		    		  res.activity.currentNativeAd.unregisterView();
		    	  }
		      }
		 });
	}
	
	/**
	 * Offers a survey over a dark overlay. The game bars and the report label stop taking touches
	 * until removeSurveyAdvice registers them again.
	 */
	public void showSurveyAdvice() {
		setAdInvisible();
		
		unregisterTouchArea(op1_rct);
		unregisterTouchArea(op2_rct);
		unregisterTouchArea(report);

		if(!adviceShown){
			adviceShown = true;
			rct = new Rectangle(400,240,w,h,res.vbo);
			rct.setColor(0,0,0,0.8f);
			
			Text info = new Text(w/2,h/2,res.menuFont,res.activity.getResources().getString(R.string.survey),res.vbo);
			info.setScale(1.2f);
			rct.attachChild(info);

			
			yes = new Rectangle(w/2,50,250,100,res.vbo)
			{
			     @Override
			     public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			     {
			    	if(pSceneTouchEvent.isActionUp())
			    	{
			    		// The overlay is removed before the survey opens; adviceShown is cleared
			    		// on the UI thread together with that call.
			    		removeSurveyAdvice();
			    		res.activity.runOnUiThread(new Runnable() {
			    		      public void run() {
			    		    	  adviceShown = false;
			    		    	  PollFish.show();
			    		      }
			    		 });
			    		
			    	}    
			    	
			        return true;
			     }
			};
			
			 Text yesTxt = new Text(yes.getWidth()/2,yes.getHeight()/2,res.menuFont,res.activity.getResources().getString(R.string.doSurvey),res.vbo);
			 yes.attachChild(yesTxt);
			 yes.setColor(1.0f, 0.5f, 0.0f);
			 
			 no = new Rectangle(w-50,rct.getHeight()-50,30,30,res.vbo)
				{
				     @Override
				     public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				     { 
				    	if(pSceneTouchEvent.isActionUp())
				    	{
				    		adviceShown = false;
				    		removeSurveyAdvice();
				    	}
				    	
				        return true;
				     }
			};
			
			Text noTxt = new Text(no.getWidth()/2,no.getHeight()/2,res.menuFont,"X",res.vbo);
			no.attachChild(noTxt);
			no.setColor(1.0f, 0.5f, 0.0f);
		
			attachChild(rct);
			attachChild(yes);
			attachChild(no);
			registerTouchArea(yes);
			registerTouchArea(no);
		}
			
	}
	
	
	/**
	 * Rating prompt shown when leaving with the back key. The first button opens the store page,
	 * the second shows the resource manager's edText3 field, and X hides edText and loads the menu
	 * scene.
	 */
	public void showRate(){
		if(!adviceShown){
			adviceShown = true;
			rct = new Rectangle(400,240,w,h,res.vbo);
			rct.setColor(0,0,0,0.8f);
			
			Text info = new Text((w/2),h/2,res.menuFont,res.activity.getResources().getString(R.string.rating),res.vbo);
			info.setScale(1.2f);
			rct.attachChild(info);

			
			yes = new Rectangle((w/2)-150,45,250,90,res.vbo)
			{
			     @Override
			     public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			     {
			    	if(pSceneTouchEvent.isActionUp())
			    	{
			    		removeSurveyAdvice();
				  		res.activity.runOnUiThread(new Runnable() {
				  	      public void run() {
				  	    	  adviceShown = false;
				  	    	  Intent intent = new Intent(Intent.ACTION_VIEW);
						      intent.setData(Uri.parse("market://details?id=com.es.que.prefieres"));
						      res.activity.startActivity(intent);
				  	      }
				  	    });
			    	} 
			    	
			        return true;
			     }
			};
			
			 Text yesTxt = new Text(yes.getWidth()/2,yes.getHeight()/2,res.menuFont,res.activity.getResources().getString(R.string.doRate),res.vbo);
			 yes.attachChild(yesTxt);
			 yes.setColor(1.0f, 0.5f, 0.0f);
			 
			 hate = new Rectangle((w/2)+150,30,250,60,res.vbo)
			 {
				     @Override
				     public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				     {
				    	if(pSceneTouchEvent.isActionUp())
				    	{
				    			removeSurveyAdvice();
				    		    res.activity.runOnUiThread(new Runnable() {
							      public void run() {
							    
							    	  adviceShown = false;
							    	  resourceManager.getInstance().edText3.setVisibility(View.VISIBLE);
							    	}
							  });
	
				    	}
				    	
				        return true;
				     }
			};
			
			Text hateTxt = new Text(yes.getWidth()/2,yes.getHeight()/2-15,res.menuFont,res.activity.getResources().getString(R.string.hate),res.vbo);
			hateTxt.setScale(0.8f);
			hate.attachChild(hateTxt);
			hate.setColor(1.0f, 0.5f, 0.0f);
			
		
			
			 no = new Rectangle(50,rct.getHeight()-50,30,30,res.vbo)
				{
				     @Override
				     public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				     { 
				    	if(pSceneTouchEvent.isActionUp())
				    	{
				    		adviceShown = false;
				    		removeSurveyAdvice();
				    		resourceManager.getInstance().activity.runOnUiThread(new Runnable() {
								 public void run() {
								 	    		    	  
								resourceManager.getInstance().edText.setVisibility(View.INVISIBLE);
									 												 					    		    	  
								        }
								  });
				    		sceneManager.getSceneInstance().loadMenuScene();
				    	}
				    	
				        return true;
				     }
			};
			
			Text noTxt = new Text(no.getWidth()/2,no.getHeight()/2,res.menuFont,"X",res.vbo);
			no.attachChild(noTxt);
			no.setColor(1.0f, 0.5f, 0.0f);
		
			attachChild(rct);
			attachChild(yes);
			attachChild(hate);
			attachChild(no);
			registerTouchArea(yes);
			registerTouchArea(hate);
			registerTouchArea(no);
		}
			
	}
	
	/**
	 * Shared teardown for both overlays. It reattaches no overlay parts, shows the banner and
	 * makes the bars and the report label touchable again.
	 */
	private void removeSurveyAdvice(){
		setAdVisible();
		detachChild(rct);
		// yes is moved above the 480-high scene and faded rather than detached. Its touch area
		// stays registered.
		yes.setPosition(10, 636);
		yes.setAlpha(0.6f);
		detachChild(no);
		unregisterTouchArea(no);
		detachChild(hate);
		unregisterTouchArea(hate);
		registerTouchArea(op1_rct);
		registerTouchArea(op2_rct);
		registerTouchArea(report);
	}
	
	/**
	 * Creates a uniquely named temp .jpg in the public Pictures folder from a timestamp prefix. It
	 * stores a "file:" URI string of the new file in mCurrentPhotoPath.
	 */
	private File createImageFile() throws IOException {
	    // Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    String imageFileName = "JPEG_" + timeStamp + "_";
	    File storageDir = Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_PICTURES);
	    File image = File.createTempFile(
	        imageFileName,  /* prefix */
	        ".jpg",         /* suffix */
	        storageDir      /* directory */
	    );

	    mCurrentPhotoPath = "file:" + image.getAbsolutePath();
	    return image;
	}
}
