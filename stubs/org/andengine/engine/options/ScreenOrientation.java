/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only this value exists here; AndEngine also has landscape and sensor orientations.
	 */
	PORTRAIT_FIXED
}
