/*
 * Checks that the app opens on the menu scene, showing four labelled buttons with five touch
 * areas, an 800-wide background texture, a Pollfish object set and house ads turned off.
 */
package com.es.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// the start
public class startTest extends appHelper {

	@Test
	public void startShowsTheMenu(){
		assertSame(res.getMenuScene(), scene());
		for(String text : new String[]{"PLAY", activity.getString(R.string.suggest), activity.getString(R.string.myQuestions), "Caller Id Settings"}){
			assertTrue(text, shows(text));
		}
		// PLAY, SUGGEST, MY QUESTIONS, Caller Id Settings and the promo sprite
		assertEquals(5, scene().getTouchAreas().size());
		// A delta of 0 makes this float width comparison exact.
		assertEquals(800, res.backgroundTxte.getWidth(), 0);
		assertNotNull(activity.adnPollfish);
		assertFalse(activity.houseAds);
	}
}
