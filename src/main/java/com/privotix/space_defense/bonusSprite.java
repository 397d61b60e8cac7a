/*
 * An animated sprite that also carries an integer bonus type, fixed at construction and read back
 * with getType; position, tiles and buffer manager go unchanged to AnimatedSprite.
 */
package com.privotix.space_defense;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class bonusSprite extends AnimatedSprite {

	private int bonusType;

	public bonusSprite(final float pX, final float pY,
			final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			int bonustype) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.bonusType = bonustype;
	}
	
	public int getType(){
		return this.bonusType;
	}

}
