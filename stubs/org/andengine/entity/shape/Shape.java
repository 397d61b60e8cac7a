/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An entity with a size: it can collide and be a touch area. */
public class Shape extends Entity implements ITouchArea {
	protected float mWidth;
	protected float mHeight;
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	/** Left, top, right and bottom in scene coordinates. */
	private float[] getSceneRectangle() {
		final float[] topLeft = this.convertLocalToSceneCoordinates(0, 0);
		final float[] bottomRight = this.convertLocalToSceneCoordinates(this.mWidth, this.mHeight);
		return new float[] { topLeft[0], topLeft[1], bottomRight[0], bottomRight[1] };
	}

	/** Compares the two scene rectangles, visible or not. */
	public boolean collidesWith(final Shape pOther) {
		// These are compared as axis-aligned boxes; AndEngine's check also follows rotation.
		final float[] a = this.getSceneRectangle();
		final float[] b = pOther.getSceneRectangle();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] r = this.getSceneRectangle();
		return pX >= r[0] && pX < r[2] && pY >= r[1] && pY < r[3];
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] r = this.getSceneRectangle();
		return new float[] { (pX - r[0]) * this.mWidth / (r[2] - r[0]), (pY - r[1]) * this.mHeight / (r[3] - r[1]) };
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
