// Stand-in for AndEngine (engine and renderer): an update handler that fires its callback after a delay, once or repeatedly; draws nothing.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float seconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float elapsed;
	private boolean fired;

	public TimerHandler(float seconds, ITimerCallback cb) { this(seconds, false, cb); }
	public TimerHandler(float seconds, boolean autoReset, ITimerCallback cb) { this.seconds = seconds; this.autoReset = autoReset; callback = cb; }

	@Override public void onUpdate(float s) {
		if (fired) return;
		elapsed += s;
		if (elapsed < seconds) return;
		if (autoReset) elapsed -= seconds; else fired = true;
		callback.onTimePassed(this);
	}
	@Override public void reset() { elapsed = 0; fired = false; }
}
