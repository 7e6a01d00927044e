// Stand-in for AndEngine (engine and renderer): an entity sized from its texture region; draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

	public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbo) {
		super(x, y, region.getWidth(), region.getHeight());
	}
}
