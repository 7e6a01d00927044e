// Stand-in for AndEngine (engine and renderer): the callback a TimerHandler fires; draws nothing.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler h);
}
