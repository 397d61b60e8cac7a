/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

/** Keeps the view's width:height at the given ratio inside the space it is offered. */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	/** Returns the measured width and height for the given measure specs. */
	public int[] onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// Spec modes are ignored; AndEngine requires EXACTLY.
		final int width = MeasureSpec.getSize(pWidthMeasureSpec);
		final int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if ((float) width / height > this.mRatio) {
			return new int[] { Math.round(height * this.mRatio), height };
		}
		return new int[] { width, Math.round(width / this.mRatio) };
	}
}
