// Stand-in for MoPub (not rebuilt): an empty banner frame whose every load succeeds.
package com.mopub.mobileads;
import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);
		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
	}
	private BannerAdListener l;
	private boolean destroyed;
	public MoPubView(Context context) { super(context); }
	public void setAdUnitId(String adUnitId) {}
	public void setBannerAdListener(BannerAdListener listener) { l = listener; }
	public void loadAd() {
		// Every load succeeds here, while real MoPub can call onBannerFailed, for example with
		// NO_FILL.
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> { if (l != null && !destroyed) l.onBannerLoaded(this); });
	}
	public void destroy() { destroyed = true; removeAllViews(); }
}
