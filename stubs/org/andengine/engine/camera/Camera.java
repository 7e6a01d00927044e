// Stand-in for AndEngine (engine and renderer): the camera rectangle the scene is laid out in; draws nothing.
package org.andengine.engine.camera;

public class Camera {
	private final float width, height;

	public Camera(float x, float y, float w, float h) { width = w; height = h; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
}
