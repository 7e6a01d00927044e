/*
 * Robolectric tests of the ad flow against the test backend: the native ad and its NEXT button,
 * the banner, interstitials, REMOVE ADS with and without credits, the Pollfish survey offers, the
 * promo sprite and house ads. Each test starts a game through play(), which waits for the first
 * question and for the game scene's native-ad parameter to arrive. A vote taps the first choice,
 * then runs the clock past the delay before the next question.
 */
package com.es.wouldyourather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.es.wouldyourather.scenes.gameScene;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// ads, surveys, house ads, promotion and caller id
public class adsTest extends appHelper {
	/**
	 * Expected store link and survey toast text that several tests compare against.
	 */
	static final String STORE = "market://details?id=com.es.que.prefieres", SURVEY = "Surveys are not available in this build";

	private void play() throws Exception{
		tap(200, 240);
		// Three touch areas mean the first question is showing.
		waitFor("the first question", () -> scene().getTouchAreas().size() == 3);
		// questionsToShowNative is private and read by reflection; 5 is the value the params row
		// is expected to set.
		Field f = gameScene.class.getDeclaredField("questionsToShowNative");
		f.setAccessible(true);
		waitFor("the params", () -> {
			try{
				return f.getInt(res.getGameScene()) == 5;
			}catch(IllegalAccessException e){
				return false;
			}
		});
	}

	private void vote(int times){
		for(int i = 0; i < times; i++){
			tap(100, 150);
			// 2.1 s passes the 2 s gameTest observes before the next question appears.
			idle(2.1);
		}
	}

	private boolean ad(){
		// The native ad counts as shown only while its container exists and is visible.
		return res.nativeAdContainer != null && res.nativeAdContainer.getVisibility() == View.VISIBLE;
	}

	private String text(int id){
		return activity.getString(id);
	}

	private String started(){
		// Each call takes the next started intent off Robolectric's queue, so two calls read two
		// different launches.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	// the banner's layout, the native ad at firstTimeAdsNumber and questionsToShowNative, NEXT
	@Test
	public void nativeAdComesAndGoes() throws Exception{
		play();
		assertFalse(shows(text(R.string.death)));
		vote(1);
		assertFalse(ad());
		vote(1);
		// After two votes the native ad appears, but NEXT appears only after two more seconds.
		assertTrue(ad());
		assertFalse(shows("NEXT"));
		idle(2);
		assertTrue(shows("NEXT") && shows(text(R.string.removeAds)));
		tap(270, 50);
		// Tapping NEXT hides both the ad and the button; four more votes bring the ad back.
		assertFalse(ad() || shows("NEXT"));
		vote(3);
		assertFalse(ad());
		vote(1);
		assertTrue(ad());
	}

	// REMOVE ADS without a survey: unpaid, credits after the wall closed, credits while it is open
	@Test
	public void removeAdsBranches() throws Exception{
		play();
		vote(2);
		idle(2);
		// With no survey received, REMOVE ADS shows both toasts; a credit arriving after the wall
		// closed leaves ads on.
		tap(530, 50);
		assertTrue(ShadowToast.showedToast(text(R.string.stopAds)) && ShadowToast.showedToast(text(R.string.offerWarning)));
		res.getMenuScene().onOfferwallAdCredited(1, 1, false);
		assertTrue(ad() && activity.getAds());
		toMenu();
		play();
		vote(2);
		idle(2);
		// Posted to the main looper so the credit arrives during the tap's idle, while the offer
		// wall is open.
		new Handler(Looper.getMainLooper()).post(() -> res.getMenuScene().onOfferwallAdCredited(1, 1, false));
		tap(530, 50);
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		// This credit stores noAds and a positive adsTimeElapsed, and ads stay off for four more
		// votes.
		assertTrue(p.getBoolean("noAds", false) && p.getLong("adsTimeElapsed", 0) > 0);
		assertFalse(ad() || shows("NEXT") || activity.getAds());
		vote(4);
		assertFalse(ad());
	}

	// ads with nativeEnabled false (as the params row would set it): banner hidden at 5, an interstitial at getNumberAds()
	@Test
	public void interstitialWhenNativeIsOff() throws Exception{
		play();
		res.getGameScene().nativeEnabled = res.getGameScene().originalNativeEnabled = false;
		int[] loads = {0};
		// Counts interstitial loads through a listener that replaces the one that shows the ad.
		activity.fbInterstitial.setAdListener(ad -> loads[0]++);
		vote(3);
		assertEquals(View.VISIBLE, res.moPubView.getVisibility());
		vote(1);
		// After four votes the banner hides and the death text shows.
		assertTrue(res.moPubView.getVisibility() == View.INVISIBLE && shows(text(R.string.death)));
		vote(6);
		assertEquals(0, loads[0]);
		vote(1);
		assertEquals(1, loads[0]);
		assertFalse(ad());
	}

	// the menu's and the game's survey offers; none once the survey is completed
	@Test
	public void surveyOffers() throws Exception{
		activity.onPollfishSurveyReceived(false, 1);
		String menu = text(R.string.survey2), game = text(R.string.survey);
		// (600, 420) opens the menu's offer, X at (750, 430) closes it, and the survey button at
		// (400, 50) closes it with the survey toast.
		tap(600, 420);
		assertTrue(shows(menu));
		tap(750, 430);
		assertFalse(shows(menu));
		tap(600, 420);
		tap(400, 50);
		assertFalse(shows(menu));
		assertEquals(SURVEY, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		play();
		vote(2);
		idle(2);
		tap(530, 50);
		assertTrue(shows(game) && !ad());
		tap(750, 430);
		assertFalse(shows(game));
		vote(4);
		idle(2);
		tap(530, 50);
		tap(400, 50);
		assertFalse(shows(game));
		assertEquals(SURVEY, ShadowToast.getTextOfLatestToast());
		toMenu();
		activity.onPollfishSurveyCompleted(false, 1);
		// Once the survey is completed, the same tap shows the SEND form instead of the offer.
		tap(600, 420);
		assertTrue(shows("SEND") && !shows(menu));
	}

	// the promo sprite with the seed's pollfish row, Caller Id Settings
	@Test
	public void promoAndCallerId(){
		tap(600, 120);
		assertEquals(STORE, started());
		tap(600, 30);
		assertEquals("Caller ID settings are not available in this build", ShadowToast.getTextOfLatestToast());
	}

	// a houseAds row read at the start; the row lives only while a second activity starts
	@Test
	public void houseAds() throws Exception{
		// The row is created with the master key before a fresh activity starts, so readAdNetworks
		// reads it; finally deletes it at once, because only the start needs it.
		String id = rest("POST", "classes/AdNetwork", "{\"name\":\"houseAds\",\"link\":\"market://a\",\"img\":\"market://b\",\"img2\":\"market://c\"}").getString("objectId");
		try{
			stopApp();
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		}finally{
			rest("DELETE", "classes/AdNetwork/" + id, null);
		}
		assertTrue(shows(text(R.string.houseAds)));
		tap(400, 50);
		// Any of the three links may be the one opened.
		assertTrue(Arrays.asList("market://a", "market://b", "market://c").contains(started()));
		tap(750, 430);
		assertFalse(shows(text(R.string.houseAds)));
		// With the house ad closed, the menu has five touch areas.
		assertEquals(5, scene().getTouchAreas().size());
		tap(600, 120);
		assertEquals(STORE, started());
	}
}
