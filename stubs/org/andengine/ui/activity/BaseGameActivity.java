// Stand-in for AndEngine (engine and renderer): an activity that builds the engine, resources and scene and runs the engine while resumed; draws nothing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Builds the engine, resources and scene all within onCreate; AndEngine instead creates resources
 * and scene through callbacks only once its GL surface exists.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	public abstract EngineOptions onCreateEngineOptions();
	public abstract void onCreateResources();
	public abstract Scene onCreateScene();

	@Override protected void onCreate(Bundle b) {
		super.onCreate(b);
		mEngine = new Engine(onCreateEngineOptions());
		EngineOptions o = mEngine.getEngineOptions();
		if (o.isFullscreen()) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (o.getScreenOrientation() != null) setRequestedOrientation(o.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		onSetContentView();
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}
	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);
		setContentView(mRenderSurfaceView);
	}
	@Override protected void onResume() { super.onResume(); if (mEngine != null) mEngine.start(); }
	@Override protected void onPause() { super.onPause(); if (mEngine != null) mEngine.stop(); }
	@Override protected void onDestroy() { super.onDestroy(); if (mEngine != null) mEngine.stop(); }
	public Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
}
