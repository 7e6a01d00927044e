/*
 * Abstract AndEngine scene that every app scene extends, adding back-key handling, a scene type
 * and disposal.
 */
package com.es.wouldyourather;

import com.es.wouldyourather.manager.sceneManager;

import org.andengine.entity.scene.Scene;

public abstract class BaseScene extends Scene {

	public abstract void onBackKeyPressed();

	public abstract sceneManager.sceneType getSceneType();

	public abstract void disposeScene();
}
