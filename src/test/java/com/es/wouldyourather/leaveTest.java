/*
 * Robolectric tests of leaving. Back in a game opens the rating overlay and destroys the banner,
 * and the overlay's buttons lead to the menu, the store or the feedback field. The tests also
 * cover the EULA dialog's two answers, and back on the menu closing the activity.
 */
package com.es.wouldyourather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.es.wouldyourather.manager.sceneManager;
import com.es.wouldyourather.scenes.gameScene;
import com.mopub.mobileads.MoPubView;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class leaveTest extends appHelper {
	sceneManager sm = sceneManager.getSceneInstance();

	void play(){
		tap(200, 240);
		// The name changes on the tap itself, before the questions arrive.
		assertEquals("Game", sm.getNameScene());
		waitFor("questions", () -> scene() instanceof gameScene && scene().getTouchAreas().size() == 3);
	}

	static boolean destroyed(MoPubView v) throws Exception{
		// MoPubView's private destroyed flag, read by reflection.
		Field f = MoPubView.class.getDeclaredField("destroyed");
		f.setAccessible(true);
		return f.getBoolean(v);
	}

	JSONArray feedback(String q){
		try{
			return rest("GET", q, null).getJSONArray("results");
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	// back in the game, rating overlay: X to the menu, a new PLAY, Rate; a second back closes
	@Test
	public void leaveTheGame() throws Exception{
		play();
		MoPubView banner = res.moPubView;
		back();
		assertEquals("Menu", sm.getNameScene());
		// Leaving the game destroys its banner.
		assertTrue(destroyed(banner));
		assertTrue(shows(activity.getString(R.string.rating)));
		tap(50, 430);
		// X returns to the same registered menu scene object.
		assertSame(res.getMenuScene(), scene());
		play();
		// A new game builds a new banner, which is not destroyed.
		assertNotSame(banner, res.moPubView);
		assertFalse(destroyed(res.moPubView));
		back();
		// Rate opens the store with ACTION_VIEW.
		tap(250, 45);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.es.que.prefieres", rate.getDataString());
		back();
		// A second back on the menu shows the closing text and finishes the activity.
		assertTrue(closing());
		assertTrue(activity.isFinishing());
	}

	// hate in the rating overlay: the feedback field, its text saved on the backend
	@Test
	public void hateSendsFeedback() throws Exception{
		play();
		back();
		// Hate shows the feedback field.
		tap(550, 30);
		assertEquals(View.VISIBLE, res.edText3.getVisibility());
		// nanoTime makes the text unique, so the where query matches only this test's row.
		String text = "leaveTest " + System.nanoTime(), q = "classes/feedback?where=" + URLEncoder.encode("{\"text\":\"" + text + "\"}", "UTF-8");
		res.edText3.setText(text);
		// Done hides the field and saves the text in the background; the test polls the backend,
		// then deletes any rows it finds in finally.
		res.edText3.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(View.INVISIBLE, res.edText3.getVisibility());
		try{
			waitFor("feedback", () -> feedback(q).length() == 1);
		}finally{
			JSONArray rows = feedback(q);
			for(int i = 0; i < rows.length(); i++){
				rest("DELETE", "classes/feedback/" + rows.getJSONObject(i).getString("objectId"), null);
			}
		}
	}

	boolean closing(){
		// The check passes when the menu's last child holds exactly one Text reading closing . . .
		Entity last = (Entity) res.getMenuScene().getChildByIndex(res.getMenuScene().getChildCount() - 1);
		return last.getChildCount() == 1 && "closing . . .".equals(((Text) last.getChildByIndex(0)).getText().toString());
	}

	// the EULA dialog: Accept starts the account chooser (request 1) and stores 999; Decline plays, and back there rates
	@Test
	public void eula(){
		res.getMenuScene().showEULA();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.accept_).performClick();
		assertFalse(d.isShowing());
		IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		// Accept starts the account chooser with request code 1 and stores 999 as the EULA answer.
		assertEquals(1, r.requestCode);
		assertEquals("android.accounts.ChooseTypeAndAccountActivity", r.intent.getComponent().getClassName());
		DataBase db = new DataBase(activity);
		db.open();
		assertEquals(999, db.getEULA());
		db.close();
		res.getMenuScene().showEULA();
		// Decline starts a game; back from there shows the rating overlay without finishing the
		// activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.decline_).performClick();
		waitFor("questions", () -> scene() instanceof gameScene && scene().getTouchAreas().size() == 3);
		back();
		assertTrue(shows(activity.getString(R.string.rating)));
		assertFalse(activity.isFinishing());
	}

	// back on the menu closes
	@Test
	public void closeOnMenu(){
		back();
		assertTrue(shows("closing . . ."));
		assertTrue(activity.isFinishing());
	}
}
