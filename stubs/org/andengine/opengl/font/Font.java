// Stand-in for AndEngine (engine and renderer): a typeface at a size, measured with an android Paint; draws nothing.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final float size;
	private final Paint paint = new Paint();

	public Font(Typeface typeface, float size) {
		this.size = size;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
	}
	public float getStringWidth(String s) { return paint.measureText(s); }
	public float getLineHeight() { return size * 1.2f; }
}
