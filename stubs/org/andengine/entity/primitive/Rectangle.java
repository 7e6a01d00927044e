// Stand-in for AndEngine (engine and renderer): a coloured rectangle entity; draws nothing.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
	public Rectangle(float x, float y, float w, float h, VertexBufferObjectManager vbo) { super(x, y, w, h); }
}
