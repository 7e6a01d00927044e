// Stand-in for AndEngine (engine and renderer): a texture region that only knows its size; draws nothing.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final float width, height;

	public TextureRegion(float w, float h) { width = w; height = h; }
	@Override public float getWidth() { return width; }
	@Override public float getHeight() { return height; }
}
