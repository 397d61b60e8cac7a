/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves along the path's points; each leg takes its share of the duration by its length, and the
 * ease function shapes each leg.
 */
public class PathModifier extends EntityModifier {
	private final Path mPath;
	private final IEaseFunction mEaseFunction;
	private IPathModifierListener mPathModifierListener;
	/** The share of the duration at which each leg ends. */
	private final float[] mLegEnds;
	private int mLeg;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener) {
		this(pDuration, pPath, null, pPathModifierListener, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pModifierListener,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, pModifierListener, null, pEaseFunction);
	}

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, pPathModifierListener, pEaseFunction);
	}

	private PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pModifierListener,
			final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mPath = pPath;
		this.mPathModifierListener = pPathModifierListener;
		this.mEaseFunction = pEaseFunction;
		// A path of one point gives no legs, so the modifier runs without moving the entity, and
		// an empty path throws on the negative array size; AndEngine's PathModifier rejects any
		// path of fewer than two points with IllegalArgumentException.
		final int legs = pPath.mCount - 1;
		this.mLegEnds = new float[legs];
		float length = 0;
		for (int i = 0; i < legs; i++) {
			length += pPath.getLegLength(i);
		}
		float done = 0;
		for (int i = 0; i < legs; i++) {
			done += length > 0 ? pPath.getLegLength(i) : 1;
			this.mLegEnds[i] = done / (length > 0 ? length : legs);
		}
		if (legs > 0) {
			this.mLegEnds[legs - 1] = 1;
		}
	}

	public void setPathModifierListener(final IPathModifierListener pPathModifierListener) {
		this.mPathModifierListener = pPathModifierListener;
	}

	@Override
	protected void onModifierStarted(final IEntity pItem) {
		this.mLeg = 0;
		if (this.mPathModifierListener != null) {
			this.mPathModifierListener.onPathStarted(this, pItem);
			this.mPathModifierListener.onPathWaypointStarted(this, pItem, 0);
		}
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		final int legs = this.mLegEnds.length;
		while (this.mLeg < legs && pPercentage >= this.mLegEnds[this.mLeg]) {
			pItem.setPosition(this.mPath.mCoordinatesX[this.mLeg + 1], this.mPath.mCoordinatesY[this.mLeg + 1]);
			final int finished = this.mLeg++;
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onPathWaypointFinished(this, pItem, finished);
				if (this.mLeg < legs) {
					this.mPathModifierListener.onPathWaypointStarted(this, pItem, this.mLeg);
				} else {
					this.mPathModifierListener.onPathFinished(this, pItem);
				}
			}
		}
		if (this.mLeg < legs) {
			final float start = this.mLeg == 0 ? 0 : this.mLegEnds[this.mLeg - 1];
			float share = (pPercentage - start) / (this.mLegEnds[this.mLeg] - start);
			if (this.mEaseFunction != null) {
				share = this.mEaseFunction.getPercentage(share, 1);
			}
			final float[] xs = this.mPath.mCoordinatesX;
			final float[] ys = this.mPath.mCoordinatesY;
			pItem.setPosition(xs[this.mLeg] + (xs[this.mLeg + 1] - xs[this.mLeg]) * share,
					ys[this.mLeg] + (ys[this.mLeg + 1] - ys[this.mLeg]) * share);
		}
	}

	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mCount;

		public Path(final int pCount) {
			this.mCoordinatesX = new float[pCount];
			this.mCoordinatesY = new float[pCount];
		}

		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mCount] = pX;
			this.mCoordinatesY[this.mCount] = pY;
			this.mCount++;
			return this;
		}

		public float[] getCoordinatesX() {
			return this.mCoordinatesX;
		}

		public float[] getCoordinatesY() {
			return this.mCoordinatesY;
		}

		private float getLegLength(final int pLeg) {
			final float dx = this.mCoordinatesX[pLeg + 1] - this.mCoordinatesX[pLeg];
			final float dy = this.mCoordinatesY[pLeg + 1] - this.mCoordinatesY[pLeg];
			return (float) Math.sqrt(dx * dx + dy * dy);
		}
	}
}
