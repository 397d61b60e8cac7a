/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.opengl.texture;

/** Filtering only matters to a renderer. */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
