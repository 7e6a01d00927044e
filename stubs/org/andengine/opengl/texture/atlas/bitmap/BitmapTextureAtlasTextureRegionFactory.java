// Stand-in for AndEngine (engine and renderer): makes texture regions sized from the PNG headers of assets; draws nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Reads only a PNG header's size and loads no pixels, whereas AndEngine decodes the image into an
 * atlas texture.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String basePath = "";

	public static void setAssetBasePath(String p) { basePath = p == null ? "" : p; }

	public static TextureRegion createFromAsset(android.content.Context ctx, String name) {
		String path = basePath + name;
		byte[] h;
		try (InputStream in = ctx.getAssets().open(path)) { h = in.readNBytes(24); } catch (IOException | RuntimeException e) { throw new IllegalArgumentException("cannot read asset " + path, e); }
		if (h.length < 24 || (h[0] & 0xFF) != 0x89 || h[1] != 'P' || h[2] != 'N' || h[3] != 'G') throw new IllegalArgumentException("asset is not a PNG image: " + path);
		return new TextureRegion(readInt(h, 16), readInt(h, 20));
	}

	private static int readInt(byte[] b, int o) { return (b[o] & 0xFF) << 24 | (b[o + 1] & 0xFF) << 16 | (b[o + 2] & 0xFF) << 8 | (b[o + 3] & 0xFF); }
}
