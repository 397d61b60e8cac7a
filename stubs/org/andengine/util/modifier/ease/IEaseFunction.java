/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps the share of the duration that has passed onto the share of the way covered. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
