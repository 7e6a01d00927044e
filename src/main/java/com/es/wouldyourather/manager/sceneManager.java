/*
 * Singleton that switches the engine between the menu and game scenes and records the current
 * scene's name, which MainActivity reads to route the back key.
 */
package com.es.wouldyourather.manager;

import com.es.wouldyourather.scenes.gameScene;
import com.es.wouldyourather.scenes.menuScene;

public class sceneManager {

	public enum sceneType { SCENE_MENU, SCENE_GAME }

	private static final sceneManager INSTANCE = new sceneManager();
	private String nameScene;

	public static sceneManager getSceneInstance(){
		return INSTANCE;
	}

	public menuScene createMenuScene(){
		nameScene = "Menu";
		return new menuScene();
	}

	public void loadAndCreateGameScene(int level){
		nameScene = "Game";
		// Builds a fresh game scene for the given level each time; resourceManager's activity must
		// already be set.
		resourceManager.getInstance().activity.getEngine().setScene(new gameScene(level));
	}

	public void loadMenuScene(){
		resourceManager res = resourceManager.getInstance();
		// Reuses the registered menu scene and leaves nameScene as it is; setNameScene changes the
		// name.
		res.activity.getEngine().setScene(res.getMenuScene());
	}

	public void setNameScene(String name){
		nameScene = name;
	}

	public String getNameScene(){
		return nameScene;
	}
}
