/*
 * Checks what launching the activity leaves behind and how the back key behaves; the shared setup
 * starts and idles the activity before each test. One test reads the stored settings, the loaded
 * resources, the first scene and the view's size, and the other counts back presses against the
 * toast they show.
 */
package com.privotix.space_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTestSupport {

	@Test
	public void firstStartStoresSettingsLoadsResourcesAndShowsTheMainMenu() {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		// getBoolean is given false as its default, so these pass only if the first start wrote
		// both settings as true.
		assertTrue(prefs.getBoolean("settingsSoundState", false));
		assertTrue(prefs.getBoolean("settingsShakesState", false));
		assertTrue(activity.playSounds && activity.vibrate);
		// Widths taken from the texture regions prove their images loaded; 480 is also the canvas
		// width the test helpers scale touches to.
		assertEquals(480, activity.bckgTextureRegion.getWidth(), 0);
		assertEquals(40, activity.enemy1Region.getWidth(), 0);
		assertTrue(activity.wallBulletSound != null && activity.mainFont != null);
		assertTrue(scene() instanceof menuScene);
		// The menu starts on its first entry, so its position text ends in 1.
		assertTrue(texts().contains("8-2-1"));
		// A network is up, so the view is 50 dp shorter than the display, width for width.
		View view = activity.findViewById(R.id.game_layout);
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals(activity.SPRITE_X_SCALE, view.getWidth());
		assertEquals(activity.SPRITE_Y_SCALE - 50 * density, view.getHeight(), 1);
	}

	@Test
	public void everyThirdBackPressShowsTheHintAndNoneLeaves() {
		// Two presses show no toast. The third shows the hint, and no press finishes the activity.
		pressBack();
		pressBack();
		assertNull(ShadowToast.getLatestToast());
		pressBack();
		assertEquals(activity.getString(R.string.backPressMessage), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Sends both halves of a press, down then up, straight to the activity, as the hardware key
	 * would.
	 */
	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
