/*
 * Robolectric tests of a game against the backend's preguntasEN data. They cover the priority
 * question shown first, a vote saved as an increment and shown as a percentage and a bar, levels
 * stored in DataBase, reporting, the case with no question left, and the device language choosing
 * the class. The rules of DataBase and preguntas are tested directly. Helpers read a question's
 * row over REST and private scene fields by reflection.
 */
package com.es.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.es.wouldyourather.manager.sceneManager;
import com.es.wouldyourather.sprites.preguntas;

import java.net.URLEncoder;
import java.util.Locale;

import org.andengine.entity.primitive.Rectangle;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// play, vote, report and the rules they rest on
public class gameTest extends appHelper {

	private void play(String firstShown){
		tap(200, 240);
		// Waits on the backend's answers without moving the engine's clock.
		waitFor(firstShown, () -> shows(firstShown));
	}

	private static JSONObject question(int idQ) throws Exception{
		String where = URLEncoder.encode("{\"idQ\":" + idQ + "}", "UTF-8");
		// Returns the first result for that idQ; if there is none, getJSONObject throws.
		return rest("GET", "classes/preguntasEN?where=" + where, null).getJSONArray("results").getJSONObject(0);
	}

	private static int votes(int idQ, String option){
		try{
			return question(idQ).getInt(option);
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	private Rectangle bar(String name) throws Exception{
		// Reads a private field of the current scene's class by reflection.
		java.lang.reflect.Field f = scene().getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (Rectangle) f.get(scene());
	}

	@Test
	public void playShowsThePriorityQuestionFirst(){
		play("lose your phone");
		assertTrue(shows("lose your wallet"));
		assertEquals("Game", sceneManager.getSceneInstance().getNameScene());
	}

	@Test
	public void voteIsSavedShownAndTheGameGoesOn() throws Exception{
		JSONObject before = question(7);
		// first is the count expected after this test's own vote on the first choice.
		int first = before.getInt("first_nvotes") + 1, second = before.getInt("second_nvotes");
		play("lose your phone");
		// another player votes the second choice meanwhile: the vote adds to it, not over it
		rest("PUT", "classes/preguntasEN/" + before.getString("objectId"), "{\"second_nvotes\":{\"__op\":\"Increment\",\"amount\":1}}");
		// Taps the first choice.
		tap(400, 350);
		waitFor("the saved vote", () -> votes(7, "first_nvotes") == first);
		assertEquals(second + 1, votes(7, "second_nvotes"));
		// The percentage uses the counts the game loaded plus its own vote, not the other player's
		// later increment; for example, 3 and 1 print 75.00 %.
		assertTrue(shows(String.format("%.2f", first * 100f / (first + second)) + " %\n Votes: " + first));
		idle(1.9);
		// At 1.9 s the first bar has reached its share of 800 px, within 10 px.
		assertEquals(800f * first / (first + second), bar("op1_rct").getWidth(), 10);
		// 0.2 s more passes the 2 s before the next question.
		idle(0.2);
		// the priority question takes no regular question's place
		assertTrue(shows("be able to fly"));
		toMenu();
		// the level seen is stored: the next game goes on past it, without the priority question
		play("always be cold");
		assertFalse(shows("lose your phone"));
	}

	// a second priority question records no level: the next game still starts at idQ 1
	@Test
	public void priorityQuestionsRecordNoLevel() throws Exception{
		String id = rest("POST", "classes/preguntasEN", "{\"first\":\"sing\",\"second\":\"dance\",\"priority\":1,\"approved\":1,\"idQ\":16}").getString("objectId");
		try{
			tap(200, 240);
			waitFor("a priority question", () -> shows("sing") || shows("lose your phone"));
			// Either priority question may come first.
			boolean singFirst = shows("sing");
			tap(400, 350);
			idle(2.1);
			assertTrue(shows(singFirst ? "lose your phone" : "sing"));
		}finally{
			rest("DELETE", "classes/preguntasEN/" + id, null);
		}
		DataBase db = new DataBase(activity);
		db.open();
		// Neither priority vote stored a level.
		assertEquals(-1, db.getMaxLevel());
		db.close();
	}

	@Test
	public void reportShowsItsToast(){
		play("lose your phone");
		tap(740, 440);
		assertEquals("Question Reported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noQuestionsLeft(){
		DataBase db = new DataBase(activity);
		db.open();
		// With level 15 stored, the game shows the no-questions text; a tap at (400, 150) changes
		// nothing and one touch area remains.
		db.insertLevel(15);
		db.close();
		String none = activity.getString(R.string.noQuestions);
		play(none);
		tap(400, 150);
		assertTrue(shows(none));
		assertEquals(1, scene().getTouchAreas().size());
	}

	@Test
	public void theDeviceLanguageChoosesTheClass(){
		try{
			Locale.setDefault(new Locale("pt"));
			play("morar na praia");
			Locale.setDefault(new Locale("es"));
			sceneManager.getSceneInstance().loadAndCreateGameScene(2);
			// the Spanish priority question has the idQ of the Portuguese one already seen
			waitFor("a Spanish question", () -> shows("poder volar"));
		}finally{
			// Restored so that later tests run in English.
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void percentagesAndMissingVoteCounts(){
		// The null first count becomes 0 and is incremented to 1; 1 of 4 votes is 25 %.
		preguntas p = new preguntas("id", "a", "b", null, 3, 1, 0);
		p.incrementOp1_votes();
		assertEquals(25f, p.getPercentage1(), 0.001);
		assertEquals(75f, p.getPercentage2(), 0.001);
	}

	@Test
	public void dataBaseAnswers(){
		DataBase db = new DataBase(activity);
		db.open();
		// Empty tables give -1 for levels and priorities and 0 for the EULA.
		assertEquals(-1, db.getMaxLevel());
		assertEquals(-1, db.getShownPriority(7));
		assertEquals(0, db.getEULA());
		db.insertLevel(9);
		db.insertLevel(5);
		db.insertShownPriority(7);
		db.insertEULA(999);
		db.insertOwnQuestion("abc", 1);
		// getMaxLevel takes the maximum, not the last insert: 9 after inserting 9 and then 5.
		assertEquals(9, db.getMaxLevel());
		assertEquals(7, db.getShownPriority(7));
		assertEquals(-1, db.getShownPriority(5));
		// The EULA reads the latest insert.
		assertEquals(999, db.getEULA());
		Cursor c = db.getOwnQuestions();
		assertTrue(c.moveToNext());
		assertEquals("abc", c.getString(0));
		db.close();
	}
}
