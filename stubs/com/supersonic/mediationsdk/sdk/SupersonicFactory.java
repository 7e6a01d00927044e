// Stand-in for Supersonic offerwall (not rebuilt): one shared wall that opens, closes, never credits.
package com.supersonic.mediationsdk.sdk;
import android.os.Handler;
import android.os.Looper;

public class SupersonicFactory {
	private static final Supersonic INSTANCE = new Wall();
	public static Supersonic getInstance() { return INSTANCE; }
	private static final class Wall implements Supersonic {
		private OfferwallListener l;
		private void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
		public void setOfferwallListener(OfferwallListener listener) { l = listener; }
		public void initOfferwall(android.app.Activity a, String appKey, String userId) { post(() -> { if (l != null) l.onOfferwallInitSuccess(); }); }
		public void showOfferwall() {
			post(() -> {
				if (l != null) l.onOfferwallOpened();
				post(() -> { if (l != null) l.onOfferwallClosed(); });
			});
		}
		/**
		 * A no-op here, so no credit callback ever fires, unlike the real SDK.
		 */
		public void getOfferwallCredits() {}
	}
}
