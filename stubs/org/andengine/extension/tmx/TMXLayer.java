/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

/** A map layer; its tiles are not drawn, but it has the map's size in pixels. */
public class TMXLayer extends Entity {
	private final float mWidth;
	private final float mHeight;

	public TMXLayer(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
