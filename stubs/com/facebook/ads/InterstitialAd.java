// Stand-in for Facebook Audience Network (not rebuilt): an interstitial that always loads; a show uses it up.
package com.facebook.ads;
import android.content.Context;

public class InterstitialAd implements Ad {
	private AdListener l;
	private boolean loaded;
	public InterstitialAd(Context context, String placementId) {}
	public void setAdListener(AdListener listener) { l = listener; }
	public void loadAd() {
		loaded = true;
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { if (l != null) l.onAdLoaded(this); });
	}
	public boolean show() { boolean shown = loaded; loaded = false; return shown; }
}
