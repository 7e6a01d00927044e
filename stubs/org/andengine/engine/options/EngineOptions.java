// Stand-in for AndEngine (engine and renderer): fullscreen flag, orientation and camera for an engine; draws nothing.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

public class EngineOptions {
	private final boolean fullscreen;
	private final ScreenOrientation orientation;
	private final Camera camera;

	public EngineOptions(boolean fullscreen, ScreenOrientation o, Camera c) { this.fullscreen = fullscreen; orientation = o; camera = c; }
	public boolean isFullscreen() { return fullscreen; }
	public ScreenOrientation getScreenOrientation() { return orientation; }
	public Camera getCamera() { return camera; }
}
