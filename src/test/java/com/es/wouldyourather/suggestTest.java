package com.es.wouldyourather;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.parse.parseReset;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// suggest and my questions
public class suggestTest extends appHelper {
	static final float F1 = 480 / 1.4f, F2 = 480 / 2.3f, B = 480 / 11.2f, P = 480 / 6.2f;
	static final String L = "zz" + "x".repeat(58);

	// a filled form (first choice exactly 60 long) sent with No: next idQ, priority 0, not approved, id kept, form closed
	@Test
	public void suggestWithoutPriority() throws Exception{
		int max = rows("order=-idQ&limit=1").getJSONObject(0).getInt("idQ");
		form(L, "zzSea");
		tap(150, B);
		assertTrue(shows(activity.getString(R.string.priorityInfo)));
		tap(630, P);
		assertEquals("Question sent without priority! Status: Pending approval", toast());
		assertFalse(shows(activity.getString(R.string.priorityInfo)));
		assertEquals(5, scene().getTouchAreas().size());
		waitFor("the kept id", () -> kept() != null);
		JSONObject q = rest("GET", "classes/preguntasEN/" + kept(), null);
		assertEquals(L, q.getString("first"));
		assertEquals("zzSea", q.getString("second"));
		assertEquals(max + 1, q.getInt("idQ"));
		assertEquals(0, q.getInt("priority"));
		assertFalse(q.has("approved"));
	}

	// suggesting with the backend out of reach: the user is told the question was not sent
	@Test
	public void suggestOffline() throws Exception{
		parseReset.offline();
		form("zzFar", "zzNear");
		tap(150, B);
		tap(630, P);
		waitFor("the failure", () -> "Your question was not sent. Try again later".equals(toast()));
	}

	// no kept questions: toast; kept ones: a game over the approved, a vote shown but not counted on the server; back there rates
	@Test
	public void myQuestions() throws Exception{
		tap(600, 290);
		assertEquals("You do not have questions", toast());
		JSONObject q = rows("where=" + URLEncoder.encode("{\"idQ\":14}", "UTF-8")).getJSONObject(0);
		String id = q.getString("objectId"), first = q.getString("first");
		int a = q.getInt("first_nvotes"), b = q.getInt("second_nvotes");
		DataBase db = new DataBase(activity);
		db.open();
		// one kept question is not served (pending approval): the others still play
		db.insertOwnQuestion("notApproved", 1);
		db.insertOwnQuestion(id, 1);
		db.close();
		tap(600, 290);
		waitFor("the kept question", () -> shows(first));
		tap(400, 330);
		waitFor("the toast", () -> "Vote not counted".equals(toast()));
		assertTrue(shows(String.format("%.2f", (a + 1) * 100f / (a + b + 1)) + " %\n Votes: " + (a + 1)));
		q = rest("GET", "classes/preguntasEN/" + id, null);
		assertEquals(a, q.getInt("first_nvotes"));
		assertEquals(b, q.getInt("second_nvotes"));
		back();
		assertTrue(shows(activity.getString(R.string.rating)));
		assertFalse(activity.isFinishing());
	}

	// SEND refuses each unfilled or over-60 choice with its own toast; EXIT gives the menu back
	@Test
	public void sendRefusesAndExit(){
		tap(600, 420);
		String[][] steps = {{null, null, "Fill the first choice"}, {L + "x", null, "Fill the second choice"},
				{null, "zzB", "First choice too long"}, {"zzA", L + "x", "Second choice too long"}};
		for(String[] s : steps){
			if(s[0] != null) fill(F1, res.edText, s[0]);
			if(s[1] != null) fill(F2, res.edText2, s[1]);
			tap(150, B);
			assertEquals(s[2], toast());
		}
		assertFalse(shows(activity.getString(R.string.priorityInfo)));
		tap(650, B);
		assertFalse(shows("EXIT"));
		assertEquals(5, scene().getTouchAreas().size());
		tap(600, 420);
		assertTrue(shows("Insert first"));
	}

	// Yes opens the unpaid offerwall, nothing sent; credits while pending send it with priority 1, approved 1
	@Test
	public void prioritySend() throws Exception{
		form("zzFire", "zzIce");
		tap(150, B);
		tap(150, P);
		idle(1);
		assertEquals(activity.getString(R.string.offerWarning), toast());
		res.getMenuScene().onOfferwallAdCredited(1, 1, false);
		waitFor("the kept id", () -> kept() != null);
		JSONObject q = rest("GET", "classes/preguntasEN/" + kept(), null);
		assertEquals(1, q.getInt("priority"));
		assertEquals(1, q.getInt("approved"));
		assertEquals(1, rows("where=" + URLEncoder.encode("{\"first\":\"zzFire\"}", "UTF-8")).length());
	}

	@After
	public void clean() throws Exception{
		JSONArray r = rows("where=" + URLEncoder.encode("{\"first\":{\"$regex\":\"^zz\"}}", "UTF-8"));
		for(int i = 0; i < r.length(); i++) rest("DELETE", "classes/preguntasEN/" + r.getJSONObject(i).getString("objectId"), null);
	}

	private void form(String first, String second){
		tap(600, 420);
		fill(F1, res.edText, first);
		fill(F2, res.edText2, second);
	}

	private void fill(float y, EditText field, String text){
		tap(400, y);
		assertEquals(View.VISIBLE, field.getVisibility());
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(shows(text));
	}

	private String kept(){
		DataBase db = new DataBase(activity);
		db.open();
		Cursor c = db.getOwnQuestions();
		String id = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return id;
	}

	private static String toast(){
		return ShadowToast.getTextOfLatestToast();
	}

	private static JSONArray rows(String query) throws Exception{
		return rest("GET", "classes/preguntasEN?" + query, null).getJSONArray("results");
	}
}
