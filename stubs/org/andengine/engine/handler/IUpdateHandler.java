// Stand-in for AndEngine (engine and renderer): something ticked once per engine frame; draws nothing.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float s);
	void reset();
}
