/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Steps through its region's tiles each frame time, looping for ever once animated. */
public class AnimatedSprite extends Sprite {
	/** The loop count that an endless animation reports. */
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private long mFrameDurationMillis;
	private float mFrameMillisElapsed;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public void animate(final long pFrameDurationMillis) {
		this.animate(pFrameDurationMillis, null);
	}

	/**
	 * The current tile is kept and the started callback fires at once in this stub, whereas
	 * AndEngine restarts the animation at its first frame and reports the start on the next
	 * update.
	 */
	public void animate(final long pFrameDurationMillis, final IAnimationListener pAnimationListener) {
		this.mFrameDurationMillis = pFrameDurationMillis;
		this.mFrameMillisElapsed = 0;
		this.mAnimationListener = pAnimationListener;
		if (pAnimationListener != null) {
			pAnimationListener.onAnimationStarted(this, LOOP_CONTINUOUS);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mFrameDurationMillis > 0) {
			this.mFrameMillisElapsed += pSecondsElapsed * 1000;
			while (this.mFrameMillisElapsed >= this.mFrameDurationMillis) {
				this.mFrameMillisElapsed -= this.mFrameDurationMillis;
				final int oldTileIndex = this.mCurrentTileIndex;
				this.mCurrentTileIndex = (oldTileIndex + 1) % this.mTileCount;
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFrameChanged(this, oldTileIndex, this.mCurrentTileIndex);
					if (this.mCurrentTileIndex == 0) {
						this.mAnimationListener.onAnimationLoopFinished(this, LOOP_CONTINUOUS, LOOP_CONTINUOUS);
					}
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
