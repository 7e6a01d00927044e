// Stand-in for Pollfish (not rebuilt): told when a survey is available.
package com.pollfish.interfaces;

public interface PollfishReceivedSurveyListener { void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice); }
