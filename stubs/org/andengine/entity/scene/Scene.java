/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of what the engine shows. A child scene is updated after this one and gets each touch
 * first; what none of its areas takes goes on to this scene's areas.
 */
public class Scene extends Entity {
	private Scene mChildScene;
	private Scene mParentScene;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

	/** Only a renderer would clear the screen with it. */
	public void setBackground(final Background pBackground) {
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public void setChildScene(final Scene pChildScene) {
		pChildScene.mParentScene = this;
		this.mChildScene = pChildScene;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** Closes this scene's child and leaves its parent. */
	public void back() {
		this.clearChildScene();
		if (this.mParentScene != null) {
			this.mParentScene.clearChildScene();
			this.mParentScene = null;
		}
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	/** With binding on, the area that took a pointer's ACTION_DOWN gets its MOVE and UP. */
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		this.mTouchAreaBindings.clear();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Tries the areas from the last registered to the first; the first to return true ends it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if (this.mTouchAreaBindingOnActionDownEnabled && action != TouchEvent.ACTION_DOWN) {
			final Integer pointer = pSceneTouchEvent.getPointerID();
			final ITouchArea bound = this.mTouchAreaBindings.get(pointer);
			if (bound != null) {
				if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
					this.mTouchAreaBindings.remove(pointer);
				}
				final float[] local = bound.convertSceneToLocalCoordinates(x, y);
				return bound.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
			}
		}
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final ITouchArea area = areas.get(i);
			if (!area.contains(x, y)) {
				continue;
			}
			final float[] local = area.convertSceneToLocalCoordinates(x, y);
			if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				if (this.mTouchAreaBindingOnActionDownEnabled && action == TouchEvent.ACTION_DOWN) {
					this.mTouchAreaBindings.put(pSceneTouchEvent.getPointerID(), area);
				}
				return true;
			}
		}
		return false;
	}
}
