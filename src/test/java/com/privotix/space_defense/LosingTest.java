/*
 * Drives level 1 into lost hearts and lost big lives to check the countdown scene, its restart
 * tap, the game over scene and the stored best score. holdDown keeps the ship on the bottom row,
 * where obstacles hit at known times. Holding for 19 s therefore costs all three hearts, and 7.2 s
 * costs one.
 */
package com.privotix.space_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LosingTest extends GameTestSupport {

	private SharedPreferences prefs() {
		return activity.getPreferences(Context.MODE_PRIVATE);
	}

	/** Holds the down key: the bottom obstacles of level 1 take a heart at 6.7, 12.6 and 18.4 s. */
	private void holdDown(double seconds) {
		touch(MotionEvent.ACTION_DOWN, DOWN);
		idle(seconds);
		touch(MotionEvent.ACTION_UP, DOWN);
	}

	@Test
	public void aTapDuringTheCountdownRestartsTheLevelWithThreeHearts() {
		levelSceneTemplate level = newGame();
		// The third hit at 18.4 s empties the hearts: one of three big lives goes, and the
		// countdown starts at 05 and falls by one each second.
		holdDown(19);
		assertTrue(shownScene() instanceof countDownScene);
		assertEquals(2, activity.bigLifesCount);
		assertTrue(texts().contains("05"));
		idle(1);
		assertTrue(texts().contains("04"));
		// The score is set by hand to show that the restart keeps it: after the tap the same level
		// is shown with three hearts, three enemies and 00035.
		activity.score = 35;
		tap(KEY_5);
		assertSame(level, shownScene());
		assertEquals(3, activity.lifesCount);
		assertEquals(3, heartsShown());
		assertEquals(2, activity.bigLifesCount);
		assertEquals(3, level.enemyList.size());
		assertTrue(texts().contains("00035"));
	}

	@Test
	public void twoHitsInOneFrameOnTheLastHeartTakeOneBigLife() {
		levelSceneTemplate level = newGame();
		idle(4);
		// On the last heart, the boss and the first enemy are both moved onto the ship so they hit
		// in the same tick; only one big life is taken.
		activity.lifesCount = 1;
		int bigLives = activity.bigLifesCount;
		Sprite ship = ship();
		Entity boss = boss();
		for (Entity hazard : new Entity[] { boss, level.enemyList.get(0) }) {
			hazard.clearEntityModifiers();
			hazard.setPosition(ship.getX(), ship.getY());
		}
		idle(0.1);
		assertTrue(shownScene() instanceof countDownScene);
		assertEquals(bigLives - 1, activity.bigLifesCount);
	}

	@Test
	public void theCountdownRunsOutIntoGameOver() {
		newGame();
		holdDown(19);
		Scene countDown = shownScene();
		// After 3.5 s more the countdown shows 01. One second later its text reads 00 and game
		// over shows the gameOver string followed by the score.
		idle(3.5);
		assertTrue(texts().contains("01"));
		idle(1);
		assertEquals("00", find(countDown, Text.class).get(0).getText().toString());
		assertTrue(shownScene() instanceof gameOverScene);
		assertTrue(texts().contains(activity.getString(R.string.gameOver) + activity.score));
	}

	@Test
	public void gameOverShowsTheScoreKeepsItAsBestAndReturnsToTheMenu() {
		newGame();
		// With one heart and no big lives, the bottom hit at 6.7 s ends the run. The two shots
		// fired first score 20 on the first enemy before it comes.
		activity.lifesCount = 1;
		activity.bigLifesCount = 0;
		tap(FIRE);
		tap(FIRE);
		holdDown(7.2);
		assertTrue(shownScene() instanceof gameOverScene);
		assertTrue(texts().contains(activity.getString(R.string.gameOver) + "20"));
		// topScore holds 20 because it beats the default 0. After 3 s the main menu returns with
		// no child scene, and its best score entry, two NEXT taps away, shows 20.
		assertEquals(20, prefs().getInt("topScore", 0));
		idle(3);
		assertTrue(scene() instanceof menuScene);
		assertNull(scene().getChildScene());
		assertTrue(texts().contains("8-2-1"));
		tap(NEXT, 2);
		tap(SELECT);
		assertTrue(texts().contains(activity.getString(R.string.bestScore) + "\n\n20"));
	}

	@Test
	public void aLowerScoreIsNotKeptAsBest() {
		// A stored best of 1000 stays, since the run ends with a lower score.
		prefs().edit().putInt("topScore", 1000).commit();
		newGame();
		activity.lifesCount = 1;
		activity.bigLifesCount = 0;
		holdDown(7.2);
		assertTrue(shownScene() instanceof gameOverScene);
		assertEquals(1000, prefs().getInt("topScore", 0));
	}

}
