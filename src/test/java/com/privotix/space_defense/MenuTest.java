/*
 * Walks the main menu with the NEXT, PREVIOUS, SELECT and EXIT keys and checks what each entry
 * opens or does. New game resets the run, best score reads topScore, settings flip the stored
 * flags, instructions page through four texts, and two entries start market intents. The
 * highlighted entry is found by its text colour, and the position text ends in the entry number,
 * from 1 to 7.
 */
package com.privotix.space_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameTestSupport {
	/**
	 * The green part of the colour that marks the highlighted entry. It is compared with ==, so it
	 * must match the value the menu sets exactly.
	 */
	private static final float HIGHLIGHT_GREEN = 0.654902f;

	private SharedPreferences prefs() {
		return activity.getPreferences(Context.MODE_PRIVATE);
	}

	/** The menu entry drawn in the highlight colour. */
	private String highlighted() {
		// Fails if two texts carry the highlight, and returns null when none does.
		String found = null;
		for (Text text : find(shownScene(), Text.class)) {
			if (text.getColor().getGreen() == HIGHLIGHT_GREEN) {
				assertEquals(null, found);
				found = text.getText().toString();
			}
		}
		return found;
	}

	@Test
	public void nextAndPreviousWrapThroughTheSevenEntries() {
		// Six NEXT taps from entry 1 reach entry 7, and a seventh wraps to 1. PREVIOUS from 1
		// wraps to 7, and three more PREVIOUS taps reach 4.
		tap(NEXT, 6);
		assertTrue(texts().contains("8-2-7"));
		assertEquals(activity.getString(R.string.more_apps), highlighted());
		tap(NEXT);
		assertTrue(texts().contains("8-2-1"));
		assertEquals(activity.getString(R.string.resume), highlighted());
		tap(PREVIOUS);
		assertTrue(texts().contains("8-2-7"));
		tap(PREVIOUS, 3);
		assertTrue(texts().contains("8-2-4"));
		assertEquals(activity.getString(R.string.options), highlighted());
	}

	@Test
	public void newGameResetsTheRunAndStartsALevel() {
		// The run state is set to mid-game values. Entry 2, one NEXT away, must restore 3 hearts,
		// 3 big lives, a score of 0 and 3 attacks of type 0.
		activity.lifesCount = 1;
		activity.bigLifesCount = 0;
		activity.score = 120;
		activity.bonusAttackCount = 0;
		activity.bonusAttackType = 2;
		tap(NEXT);
		tap(SELECT);
		assertTrue(scene() instanceof levelSceneTemplate);
		assertEquals(3, activity.lifesCount);
		assertEquals(3, activity.bigLifesCount);
		assertEquals(0, activity.score);
		assertEquals(3, activity.bonusAttackCount);
		assertEquals(0, activity.bonusAttackType);
	}

	@Test
	public void bestScoreShowsTheStoredBestAndGoesBack() {
		// Entry 3 shows topScore after the label and two newlines, 0 when nothing is stored. EXIT
		// and SELECT both go back, and a value stored in the meantime is read again on the next
		// open.
		tap(NEXT, 2);
		tap(SELECT);
		assertTrue(shownScene() instanceof topScoreScene);
		assertTrue(texts().contains(activity.getString(R.string.bestScore) + "\n\n0"));
		tap(EXIT);
		assertTrue(shownScene() instanceof menuScene);
		prefs().edit().putInt("topScore", 4321).commit();
		tap(SELECT);
		assertTrue(texts().contains(activity.getString(R.string.bestScore) + "\n\n4321"));
		tap(SELECT);
		assertTrue(shownScene() instanceof menuScene);
	}

	@Test
	public void settingsToggleTheShownOptionAtOnce() {
		// Entry 4 opens on the sound option. SELECT flips it in the preferences and in playSounds
		// at once, and a second SELECT restores it. NEXT moves to vibrations, position 2, whose
		// flip PREVIOUS then leaves on sound showing on.
		tap(NEXT, 3);
		tap(SELECT);
		assertTrue(shownScene() instanceof settingsScene);
		assertTrue(texts().contains(activity.getString(R.string.settings_sound)));
		tap(SELECT);
		assertFalse(prefs().getBoolean("settingsSoundState", true));
		assertFalse(activity.playSounds);
		assertTrue(texts().contains(activity.getString(R.string.off)));
		tap(SELECT);
		assertTrue(prefs().getBoolean("settingsSoundState", false));
		assertTrue(activity.playSounds);
		tap(NEXT);
		assertTrue(texts().contains(activity.getString(R.string.settings_vibrations)));
		assertTrue(texts().contains("8-6-2"));
		tap(SELECT);
		assertFalse(prefs().getBoolean("settingsShakesState", true));
		assertFalse(activity.vibrate);
		tap(PREVIOUS);
		assertTrue(texts().contains(activity.getString(R.string.on)));
		tap(EXIT);
		assertTrue(shownScene() instanceof menuScene);
	}

	@Test
	public void instructionsPageBothWaysWithWrap() {
		// Entry 5 pages through four instruction texts. SELECT also advances, wrapping from inst_4
		// to inst_1, and PREVIOUS wraps from inst_1 back to inst_4.
		tap(NEXT, 4);
		tap(SELECT);
		assertTrue(shownScene() instanceof instructionsScene);
		assertTrue(texts().contains(activity.getString(R.string.inst_1)));
		tap(NEXT, 3);
		assertTrue(texts().contains(activity.getString(R.string.inst_4)));
		tap(SELECT);
		assertTrue(texts().contains(activity.getString(R.string.inst_1)));
		tap(PREVIOUS);
		assertTrue(texts().contains(activity.getString(R.string.inst_4)));
		tap(EXIT);
		assertTrue(shownScene() instanceof menuScene);
	}

	@Test
	public void rateMeAndMoreAppsOpenTheMarketAndExitFinishes() {
		// Entry 6 starts a view intent on the game's market page and entry 7 a market search. The
		// menu stays shown afterwards, and EXIT from it finishes the activity.
		tap(NEXT, 5);
		tap(SELECT);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.privotix.space_defense", rate.getDataString());
		tap(NEXT);
		tap(SELECT);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().startsWith("market://search"));
		assertSame(menuScene.class, shownScene().getClass());
		tap(EXIT);
		assertTrue(activity.isFinishing());
	}
}
