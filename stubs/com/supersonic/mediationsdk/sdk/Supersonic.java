// Stand-in for Supersonic offerwall (not rebuilt): the calls the game makes.
package com.supersonic.mediationsdk.sdk;

public interface Supersonic {
	void setOfferwallListener(OfferwallListener l);
	void initOfferwall(android.app.Activity a, String appKey, String userId);
	void showOfferwall();
	void getOfferwallCredits();
}
