// Stand-in for AndEngine (engine and renderer): the size of a texture region; draws nothing.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();
	float getHeight();
}
