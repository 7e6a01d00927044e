package com.es.wouldyourather;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.es.wouldyourather.manager.resourceManager;
import com.parse.parseReset;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// the tests' start: the activity against the parse-server of server/, taps at scene coordinates
@RunWith(RobolectricTestRunner.class)
public abstract class appHelper {
	static final String SERVER = "http://127.0.0.1:1337/parse/";
	protected MainActivity activity;
	protected resourceManager res = resourceManager.getInstance();

	@Before
	public void startApp(){
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stopApp(){
		// the votes' requests and their saves finish first: quiet for 5 rounds in a row
		int[] quiet = {0};
		waitFor("the last requests", () -> (quiet[0] = parseReset.busy() ? 0 : quiet[0] + 1) >= 5);
		parseReset.destroy();
	}

	protected void back(){
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	// the rating overlay's X, back to the menu
	protected void toMenu(){
		back();
		tap(50, 430);
	}

	protected Scene scene(){
		return activity.getEngine().getScene();
	}

	// a Text with this text is on the shown scene
	protected boolean shows(String text){
		return shows(scene(), text);
	}

	private static boolean shows(Entity e, String text){
		if(e instanceof Text && ((Text) e).getText().toString().equals(text)){
			return true;
		}
		for(int i = 0; i < e.getChildCount(); i++){
			if(shows((Entity) e.getChildByIndex(i), text)){
				return true;
			}
		}
		return false;
	}

	protected void tap(float x, float y){
		int w = activity.surfaceView.getWidth(), h = activity.surfaceView.getHeight();
		float vx = w == 0 ? x : x * w / 800f, vy = h == 0 ? 480 - y : (480 - y) * h / 480f;
		for(int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}){
			long now = SystemClock.uptimeMillis();
			activity.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, vx, vy, 0));
		}
		idle(0);
	}

	// moves the engine's clock on: timers and animations run
	protected void idle(double seconds){
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	// waits on the main looper, without moving the engine's clock, until the backend's answers made it true
	protected void waitFor(String what, BooleanSupplier done){
		long deadline = System.currentTimeMillis() + 15000;
		while(!done.getAsBoolean()){
			if(System.currentTimeMillis() > deadline){
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try{
				Thread.sleep(20);
			}catch(InterruptedException e){
				throw new RuntimeException(e);
			}
		}
	}

	// the backend's REST API with the master key
	protected static JSONObject rest(String method, String path, String body) throws Exception{
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("X-Parse-Application-Id", "wouldyourather");
		c.setRequestProperty("X-Parse-Master-Key", "wyr-master-key");
		c.setRequestProperty("Content-Type", "application/json");
		if(body != null){
			c.setDoOutput(true);
			try(OutputStream out = c.getOutputStream()){
				out.write(body.getBytes("UTF-8"));
			}
		}
		try(InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")){
			return new JSONObject(s.hasNext() ? s.next() : "{}");
		}
	}
}
