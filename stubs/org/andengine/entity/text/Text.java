/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds at most as many characters as it was built for (line breaks not counted): by default the
 * length of its first text. A longer text throws, as the engine's buffers would overflow.
 */
public class Text extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, countCharacters(pText), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	private static int countCharacters(final CharSequence pText) {
		return pText.toString().replace("\n", "").length();
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Sets the text and measures it with the font: the widest line by the number of lines. */
	public void setText(final CharSequence pText) {
		if (countCharacters(pText) > this.mCharactersMaximum) {
			// AndEngine throws OutOfCharactersException instead, so a catch for one misses the
			// other.
			throw new IllegalArgumentException("Text '" + pText + "' has more than " + this.mCharactersMaximum
					+ " characters.");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.getTextWidth(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}
}
