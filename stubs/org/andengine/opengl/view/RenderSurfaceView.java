// Stand-in for AndEngine (engine and renderer): the view that forwards its touches to the engine; draws nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine engine;

	public RenderSurfaceView(Context ctx) { super(ctx); }
	public void setRenderer(Engine e) { engine = e; }
	@Override public boolean onTouchEvent(MotionEvent e) {
		if (engine != null) engine.onTouchEvent(e, getWidth(), getHeight());
		return true;
	}
}
