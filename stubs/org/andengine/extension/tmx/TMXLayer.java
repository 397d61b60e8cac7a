/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/** A map layer; its tiles are not drawn, but it has the map's width in pixels. */
public class TMXLayer extends Entity {
	private final float mWidth;

	public TMXLayer(final float pWidth) {
		this.mWidth = pWidth;
	}

	public float getWidth() {
		return this.mWidth;
	}
}
