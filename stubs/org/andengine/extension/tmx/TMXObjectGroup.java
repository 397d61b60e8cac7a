/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final String mName;
	private final ArrayList<TMXObject> mTMXObjects;

	public TMXObjectGroup(final String pName, final ArrayList<TMXObject> pTMXObjects) {
		this.mName = pName;
		this.mTMXObjects = pTMXObjects;
	}

	public String getName() {
		return this.mName;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}
}
