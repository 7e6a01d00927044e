// Stand-in for Pollfish (not rebuilt): told when a survey is completed.
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener { void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice); }
