// Stand-in for Pollfish (not rebuilt): keeps its listeners but never has a survey to offer: show() says so.
package com.pollfish.main;
import android.app.Activity;
import android.widget.Toast;
import com.pollfish.interfaces.*;

public class PollFish {
	private static Activity host;
	private static PollfishReceivedSurveyListener onReceived;
	private static PollfishSurveyCompletedListener onCompleted;
	public static void init(Activity activity, String apiKey, PollfishReceivedSurveyListener received, PollfishSurveyCompletedListener completed) {
		host = activity;
		onReceived = received;
		onCompleted = completed;
	}
	public static void show() { if (host != null) Toast.makeText(host, "Surveys are not available in this build", Toast.LENGTH_LONG).show(); }
}
