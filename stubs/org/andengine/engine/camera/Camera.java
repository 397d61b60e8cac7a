/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.engine.camera;

public class Camera {
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Maps a point of a view of the given size onto the camera. */
	public float[] convertViewToCamera(final float pX, final float pY, final int pViewWidth, final int pViewHeight) {
		return new float[] { this.mX + pX * this.mWidth / pViewWidth, this.mY + pY * this.mHeight / pViewHeight };
	}
}
