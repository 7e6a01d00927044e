// Stand-in for AndEngine (engine and renderer): the root entity holding the background and the touch areas, and dispatching touches; draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private SpriteBackground background;
	private final ArrayList<IEntity> touchAreas = new ArrayList<>();

	public void setBackground(SpriteBackground b) { background = b; }
	public void registerTouchArea(IEntity e) { if (!touchAreas.contains(e)) touchAreas.add(e); }
	public boolean unregisterTouchArea(IEntity e) { return touchAreas.remove(e); }
	public List<IEntity> getTouchAreas() { return touchAreas; }

	// the touch goes to the topmost registered area holding the point: the one drawn last
	public boolean onSceneTouchEvent(TouchEvent ev) {
		ArrayList<IEntity> drawn = new ArrayList<>(), areas = new ArrayList<>(touchAreas);
		addDrawn(this, drawn);
		areas.sort((a, b) -> drawn.indexOf(b) - drawn.indexOf(a));
		for (IEntity a : areas) {
			if (!a.contains(ev.getX(), ev.getY())) continue;
			float[] l = a.convertSceneToLocalCoordinates(ev.getX(), ev.getY());
			if (a.onAreaTouched(ev, l[0], l[1])) return true;
		}
		return false;
	}

	private static void addDrawn(Entity e, List<IEntity> drawn) {
		for (int i = 0; i < e.getChildCount(); i++) {
			IEntity c = e.getChildByIndex(i);
			drawn.add(c);
			if (c instanceof Entity) addDrawn((Entity) c, drawn);
		}
	}

	@Override public float[] convertLocalToSceneCoordinates(float x, float y) { return new float[] { x, y }; }
	@Override public float[] convertSceneToLocalCoordinates(float x, float y) { return new float[] { x, y }; }
	@Override public boolean contains(float sceneX, float sceneY) { return true; }
}
