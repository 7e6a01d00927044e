// Stand-in for AndEngine (engine and renderer): a node with position, size, scale, colour, children and update handlers (anchor at centre, y up); draws nothing.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	protected float x, y, width, height, scaleX = 1, scaleY = 1, rotation, alpha = 1, red = 1, green = 1, blue = 1;
	protected IEntity parent;
	protected final ArrayList<IEntity> children = new ArrayList<>();
	protected final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();

	public Entity() {}
	public Entity(float x, float y, float w, float h) { this.x = x; this.y = y; width = w; height = h; }

	public float getX() { return x; }
	public float getY() { return y; }
	public void setX(float x) { this.x = x; }
	public void setY(float y) { this.y = y; }
	public void setPosition(float x, float y) { this.x = x; this.y = y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public void setWidth(float w) { width = w; }
	public void setHeight(float h) { height = h; }
	public void setScale(float s) { scaleX = scaleY = s; }
	public float getRotation() { return rotation; }
	public void setRotation(float r) { rotation = r; }
	public void setAlpha(float a) { alpha = a; }
	public void setColor(float r, float g, float b) { red = r; green = g; blue = b; }
	public void setColor(float r, float g, float b, float a) { setColor(r, g, b); alpha = a; }
	public void setColor(Color c) { setColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha()); }
	public void setColor(int c) { setColor(android.graphics.Color.red(c) / 255f, android.graphics.Color.green(c) / 255f, android.graphics.Color.blue(c) / 255f, android.graphics.Color.alpha(c) / 255f); }

	@Override public IEntity getParent() { return parent; }
	@Override public void setParent(IEntity p) { parent = p; }
	@Override public boolean hasParent() { return parent != null; }
	@Override public boolean detachSelf() { return parent != null && parent.detachChild(this); }
	@Override public void attachChild(IEntity e) {
		if (e.hasParent()) throw new IllegalStateException("the entity already has a parent");
		children.add(e);
		e.setParent(this);
	}
	@Override public boolean detachChild(IEntity e) {
		if (!children.remove(e)) return false;
		e.setParent(null);
		return true;
	}
	public int getChildCount() { return children.size(); }
	public IEntity getChildByIndex(int i) { return children.get(i); }
	public void registerUpdateHandler(IUpdateHandler h) { updateHandlers.add(h); }
	public boolean unregisterUpdateHandler(IUpdateHandler h) { return updateHandlers.remove(h); }

	@Override public void onUpdate(float s) { onManagedUpdate(s); }
	public void onManagedUpdate(float s) {
		for (IUpdateHandler h : new ArrayList<>(updateHandlers)) h.onUpdate(s);
		for (IEntity c : new ArrayList<>(children)) c.onUpdate(s);
	}
	@Override public boolean onAreaTouched(TouchEvent ev, float localX, float localY) { return false; }

	/**
	 * Only position and scale map coordinates here, and rotation is stored but ignored, while
	 * AndEngine's entity transform also applies rotation and skew, so a rotated entity gets other
	 * touch bounds in this stub.
	 */
	@Override public float[] convertLocalToSceneCoordinates(float lx, float ly) {
		float sx = x + (lx - width / 2) * scaleX, sy = y + (ly - height / 2) * scaleY;
		return parent == null ? new float[] { sx, sy } : parent.convertLocalToSceneCoordinates(sx, sy);
	}
	@Override public float[] convertSceneToLocalCoordinates(float sx, float sy) {
		float[] p = parent == null ? new float[] { sx, sy } : parent.convertSceneToLocalCoordinates(sx, sy);
		return new float[] { (p[0] - x) / scaleX + width / 2, (p[1] - y) / scaleY + height / 2 };
	}
	@Override public boolean contains(float sceneX, float sceneY) {
		float[] l = convertSceneToLocalCoordinates(sceneX, sceneY);
		return l[0] >= 0 && l[0] <= width && l[1] >= 0 && l[1] <= height;
	}
}
