/*
 * AndEngine Text that starts empty, uses the shared vertex buffer manager, and carries a
 * changeable flag.
 */
package com.es.wouldyourather.sprites;

import com.es.wouldyourather.manager.resourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

public class textMaker extends Text {

	private boolean changeable;

	public textMaker(float x, float y, Scene scene, int number, boolean changeable, Font font){
		// resourceManager.prepareManager must have run first, so that vbo is set.
		super(x, y, font, "", resourceManager.getInstance().vbo);
		this.changeable = changeable;
	}

	public void setChangeable(boolean changeable){
		this.changeable = changeable;
	}
}
