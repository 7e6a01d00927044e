// Stand-in for AndEngine (engine and renderer): a scene background made of one sprite; draws nothing.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	private final Sprite sprite;

	public SpriteBackground(Sprite s) { sprite = s; }
}
