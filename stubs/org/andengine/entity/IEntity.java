// Stand-in for AndEngine (engine and renderer): the entity contract used by scenes and touch areas; draws nothing.
package org.andengine.entity;

import org.andengine.input.touch.TouchEvent;

public interface IEntity {
	IEntity getParent();
	void setParent(IEntity p);
	boolean hasParent();
	boolean detachSelf();
	void attachChild(IEntity e);
	boolean detachChild(IEntity e);
	void onUpdate(float s);
	boolean onAreaTouched(TouchEvent ev, float localX, float localY);
	float[] convertLocalToSceneCoordinates(float x, float y);
	float[] convertSceneToLocalCoordinates(float x, float y);
	boolean contains(float sceneX, float sceneY);
}
