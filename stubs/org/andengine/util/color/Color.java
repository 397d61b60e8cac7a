/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.util.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public float getGreen() {
		return this.mGreen;
	}
}
