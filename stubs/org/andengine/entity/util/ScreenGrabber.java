// Stand-in for AndEngine (engine and renderer): a screen grabber that, with no GL frame to read, always reports failure; draws nothing.
package org.andengine.entity.util;

import org.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
	public interface IScreenGrabberCallback {
		void onScreenGrabbed(android.graphics.Bitmap b);
		void onScreenGrabFailed(Exception e);
	}

	public void grab(int x, int y, int w, int h, IScreenGrabberCallback cb) { cb.onScreenGrabFailed(new IllegalStateException("no GL surface")); }
}
