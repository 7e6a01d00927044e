// Stand-in for AndEngine (engine and renderer): ticks its update handlers and the scene from the main looper and routes view touches to the scene; draws nothing.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final EngineOptions options;
	private final VertexBufferObjectManager vbo = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
	private Scene scene;
	private Handler handler;
	private boolean running;
	private long lastTick;
	private final Runnable tick = new Runnable() {
		// Ticks run on the main looper here, unlike AndEngine, whose engine runs updates on its
		// own update thread and renders each frame.
		@Override public void run() {
			if (!running) return;
			long now = SystemClock.uptimeMillis();
			float s = (now - lastTick) / 1000f;
			lastTick = now;
			onUpdate(s);
			if (running) { handler.removeCallbacks(this); handler.postDelayed(this, 16); }
		}
	};

	public Engine(EngineOptions o) { options = o; }
	public Camera getCamera() { return options.getCamera(); }
	public EngineOptions getEngineOptions() { return options; }
	public void setScene(Scene s) { scene = s; }
	public Scene getScene() { return scene; }
	public void registerUpdateHandler(IUpdateHandler h) { updateHandlers.add(h); }
	public boolean unregisterUpdateHandler(IUpdateHandler h) { return updateHandlers.remove(h); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return vbo; }

	public void start() {
		if (running) return;
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		running = true;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, 16);
	}
	public void stop() {
		running = false;
		if (handler != null) handler.removeCallbacks(tick);
	}

	public void onUpdate(float s) {
		for (IUpdateHandler h : new ArrayList<>(updateHandlers)) h.onUpdate(s);
		if (scene != null) scene.onUpdate(s);
	}

	public boolean onTouchEvent(MotionEvent e, int viewWidth, int viewHeight) {
		if (scene == null) return false;
		int a = e.getActionMasked();
		if (a != TouchEvent.ACTION_DOWN && a != TouchEvent.ACTION_UP && a != TouchEvent.ACTION_MOVE) return false;
		float cw = getCamera().getWidth(), ch = getCamera().getHeight();
		float vw = viewWidth <= 0 ? cw : viewWidth, vh = viewHeight <= 0 ? ch : viewHeight;
		return scene.onSceneTouchEvent(new TouchEvent(a, e.getX() * cw / vw, ch - e.getY() * ch / vh));
	}
}
