// Stand-in for AndEngine (engine and renderer): an immutable RGBA colour with float channels; draws nothing.
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1), BLACK = new Color(0, 0, 0), RED = new Color(1, 0, 0), GREEN = new Color(0, 1, 0), BLUE = new Color(0, 0, 1), YELLOW = new Color(1, 1, 0);
	public final float red, green, blue, alpha;

	public Color(float r, float g, float b) { this(r, g, b, 1); }
	public Color(float r, float g, float b, float a) { red = r; green = g; blue = b; alpha = a; }
	public float getRed() { return red; }
	public float getGreen() { return green; }
	public float getBlue() { return blue; }
	public float getAlpha() { return alpha; }
}
