// Stand-in for AndEngine (engine and renderer): a touch at a point in scene coordinates; draws nothing.
package org.andengine.input.touch;

public class TouchEvent {
	public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;
	private final int action;
	private final float x, y;

	public TouchEvent(int action, float x, float y) { this.action = action; this.x = x; this.y = y; }
	public float getX() { return x; }
	public float getY() { return y; }
	public boolean isActionDown() { return action == ACTION_DOWN; }
	public boolean isActionUp() { return action == ACTION_UP; }
}
