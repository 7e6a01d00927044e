// Stand-in for Pollfish (not rebuilt): keeps its listeners but never has a survey to offer.
package com.pollfish.main;
import android.app.Activity;
import com.pollfish.interfaces.*;

public class PollFish {
	private static PollfishReceivedSurveyListener onReceived;
	private static PollfishSurveyCompletedListener onCompleted;
	public static void init(Activity activity, String apiKey, PollfishReceivedSurveyListener received, PollfishSurveyCompletedListener completed) {
		onReceived = received;
		onCompleted = completed;
	}
	public static void show() {}
}
