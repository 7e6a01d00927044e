// Stand-in for Facebook Audience Network (not rebuilt): a native ad that always loads and keeps its view.
package com.facebook.ads;
import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {
	private AdListener l;
	private View view;
	public NativeAd(Context context, String placementId) {}
	public void setAdListener(AdListener listener) { l = listener; }
	public void loadAd() {
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { if (l != null) l.onAdLoaded(this); });
	}
	public void registerViewForInteraction(View v) { view = v; }
	public void unregisterView() { view = null; }
}
