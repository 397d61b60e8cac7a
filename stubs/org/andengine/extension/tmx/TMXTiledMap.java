/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
	private final ArrayList<TMXLayer> mTMXLayers;
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups;

	public TMXTiledMap(final ArrayList<TMXLayer> pTMXLayers, final ArrayList<TMXObjectGroup> pTMXObjectGroups) {
		this.mTMXLayers = pTMXLayers;
		this.mTMXObjectGroups = pTMXObjectGroups;
	}

	public ArrayList<TMXLayer> getTMXLayers() {
		return this.mTMXLayers;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}
}
