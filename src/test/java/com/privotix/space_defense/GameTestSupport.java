package com.privotix.space_defense;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the game as its launcher does and plays it as a person would: touches on the keys that
 * the background draws, while the main looper's clock runs the engine.
 */
abstract class GameTestSupport {
	// Key centres on the game's 480x800 canvas.
	static final float[] SELECT = { 240, 320 };
	static final float[] EXIT = { 75, 395 };
	static final float[] PREVIOUS = { 410, 345 };
	static final float[] NEXT = { 310, 440 };
	static final float[] FIRE = { 80, 505 };
	static final float[] SPECIAL = { 80, 595 };
	static final float[] KEY_5 = { 240, 595 };
	static final float[] UP = { 240, 680 };
	static final float[] LEFT = { 80, 760 };
	static final float[] DOWN = { 240, 760 };
	static final float[] RIGHT = { 400, 760 };

	SpaceDefenseActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(SpaceDefenseActivity.class).setup().get();
		idle(0.1);
	}

	void idle(double seconds) {
		// The looper's clock moves in whole milliseconds, so idle(0.05) runs 50 ms of ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	void touch(int action, float[] key) {
		View view = activity.findViewById(R.id.game_layout);
		long now = SystemClock.uptimeMillis();
		// Canvas points scale to the view: x 240 on a 720-pixel-wide view lands at 360.
		MotionEvent event = MotionEvent.obtain(now, now, action, key[0] / 480f * view.getWidth(),
				key[1] / 800f * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float[] key) {
		touch(MotionEvent.ACTION_DOWN, key);
		touch(MotionEvent.ACTION_UP, key);
	}

	void tap(float[] key, int times) {
		for (int i = 0; i < times; i++) {
			tap(key);
		}
	}

	/** New game from the main menu: level 1 starts. */
	levelSceneTemplate newGame() {
		// The menu opens on its first entry, and one NEXT moves to the new game entry.
		tap(NEXT);
		tap(SELECT);
		return level();
	}

	levelSceneTemplate level() {
		return (levelSceneTemplate) scene();
	}

	Sprite ship() {
		for (Sprite sprite : find(level().background, Sprite.class)) {
			// The exact class check skips subclasses of Sprite. The ship is the 50-wide one;
			// hearts are 20 wide.
			if (sprite.getClass() == Sprite.class && sprite.getWidth() == 50) {
				return sprite;
			}
		}
		throw new AssertionError("no ship");
	}

	/** Level 1's boss. */
	AnimatedSprite boss() {
		// get() throws if no sprite is 80 wide. Of the other levels, only level 5's boss has that
		// width.
		return find(level().background, AnimatedSprite.class).stream().filter(s -> s.getWidth() == 80).findFirst()
				.get();
	}

	int heartsShown() {
		int shown = 0;
		for (Sprite sprite : find(level().background, Sprite.class)) {
			if (sprite.getClass() == Sprite.class && sprite.getWidth() == 20 && sprite.isVisible()) {
				shown++;
			}
		}
		return shown;
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The child scene at the top of the engine's scene. */
	Scene shownScene() {
		Scene shown = scene();
		// Child scenes can nest, so the walk goes down to the innermost one.
		while (shown.getChildScene() != null) {
			shown = shown.getChildScene();
		}
		return shown;
	}

	/** Every entity of the given type in the tree below root. */
	static <T> List<T> find(Entity root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < root.getChildCount(); i++) {
			Entity child = root.getChild(i);
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// Depth first: a match's own children are searched too, and a parent comes before its
			// children in the list.
			found.addAll(find(child, type));
		}
		return found;
	}

	/** The texts that the shown scene holds. */
	List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Text text : find(shownScene(), Text.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}
}
