/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
