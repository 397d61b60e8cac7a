/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.scene.background;

/** A clear colour, which only a renderer would use. */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
