// Stand-in for AndEngine (engine and renderer): a text entity sized from its font's measurements; draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font font;
	private CharSequence text;

	public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbo) {
		super(x, y, 0, 0);
		this.font = font;
		apply(text);
	}
	public CharSequence getText() { return text; }
	/**
	 * Any length fits here, while AndEngine's Text throws once the text outgrows the character
	 * capacity fixed at construction.
	 */
	public void setText(CharSequence t) { apply(t); }
	private void apply(CharSequence t) {
		text = t == null ? "" : t;
		String[] lines = text.toString().split("\n", -1);
		float w = 0;
		for (String l : lines) w = Math.max(w, font.getStringWidth(l));
		setWidth(w);
		setHeight(lines.length * font.getLineHeight());
	}
}
