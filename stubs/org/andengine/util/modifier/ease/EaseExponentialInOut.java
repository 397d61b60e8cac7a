/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.util.modifier.ease;

public class EaseExponentialInOut implements IEaseFunction {
	private static final EaseExponentialInOut INSTANCE = new EaseExponentialInOut();

	public static EaseExponentialInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		if (p <= 0 || p >= 1) {
			return p <= 0 ? 0 : 1;
		}
		if (p < 0.5f) {
			return 0.5f * (float) Math.pow(2, 10 * (2 * p - 1));
		}
		return 0.5f * (2 - (float) Math.pow(2, -10 * (2 * p - 1)));
	}
}
