/*
 * Plays level 1 through touches on the drawn keys while the looper's clock runs the engine, and
 * builds every level through sceneManager. The tests check map scrolling, shots and scoring, ship
 * limits, hearts and shield, special attacks, bonuses, the boss exit and the pause menu. Times and
 * positions follow level 1's data: its first enemy has two lives and scores 10 per hit, so the
 * score steps 10 then 20. Sprites are told apart by width; 80 is level 1's boss.
 */
package com.privotix.space_defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest extends GameTestSupport {

	/** Presses fire every 50 ms until the engine shows another scene, for at most the given time. */
	private Scene fireUntilTheSceneChanges(double seconds) {
		// The loop stops as soon as the scene changes; seconds * 20 turns the limit into 50 ms
		// steps, so 30 s allows at most 600 taps.
		Scene before = scene();
		for (int i = 0; i < seconds * 20 && scene() == before; i++) {
			tap(FIRE);
			idle(0.05);
		}
		return scene();
	}

	/**
	 * The key stays down for the whole time, so the level keeps moving the ship until the release.
	 */
	private void hold(float[] key, double seconds) {
		touch(MotionEvent.ACTION_DOWN, key);
		idle(seconds);
		touch(MotionEvent.ACTION_UP, key);
	}

	@Test
	public void levelOneLoadsItsMapScrollsAndShotsScore() {
		levelSceneTemplate level = newGame();
		// The enemies, the four bonuses and the three rectangles 32 wide all come from level 1's
		// map.
		assertEquals(3, level.enemyList.size());
		assertEquals(4, find(level, bonusSprite.class).size());
		assertEquals(3, find(level, Rectangle.class).stream().filter(r -> r.getWidth() == 32).count());
		assertTrue(find(level.background, AnimatedSprite.class).stream().anyMatch(s -> s.getWidth() == 80));
		// The score shows as five digits, starting at 00000.
		assertTrue(texts().contains("00000"));
		Enemy first = level.enemyList.get(0);
		// The background's first child is the map; its x falling by more than 100 in 3 s shows the
		// scroll.
		float mapX = level.background.getChild(0).getX();
		tap(FIRE);
		assertEquals(1, find(level, Bullet.class).size());
		idle(3);
		assertTrue(level.background.getChild(0).getX() < mapX - 100);
		// The first enemy has two lives: the hit scores its points and it stays.
		assertEquals(10, activity.score);
		assertTrue(level.enemyList.contains(first));
		// A second hit adds another 10 to make 20 and spends the enemy's last life, so it leaves
		// the list.
		tap(FIRE);
		idle(3);
		assertEquals(20, activity.score);
		assertFalse(level.enemyList.contains(first));
		assertTrue(texts().contains("00020"));
	}

	@Test
	public void theShipMovesWithEachKeyAndStopsAtTheEdges() {
		newGame();
		// Shielded for the first 3.5 s, the ship keeps its shield inside the play area.
		hold(DOWN, 1.2);
		// Each hold is long enough to reach its stop: y 145 at the bottom, y 7 at the top, and x
		// 372 - 50 on the right, so the 50-wide ship ends at 372.
		assertEquals(145, ship().getY(), 0);
		hold(UP, 1.5);
		assertEquals(7, ship().getY(), 0);
		hold(RIGHT, 2.8);
		assertEquals(372 - 50, ship().getX(), 1);
		hold(LEFT, 2.8);
		assertEquals(0, ship().getX(), 1);
		// Riding the edges costs no heart in this time.
		assertEquals(3, activity.lifesCount);
	}

	@Test
	public void specialFiresTheCurrentAttackWhileItsCountLasts() {
		levelSceneTemplate level = newGame();
		// A new run starts with three attacks of type 0, so the first special bullet is 26 wide
		// and the count drops to 02.
		tap(SPECIAL);
		assertEquals(26, find(level, Bullet.class).get(0).getWidth(), 0);
		assertTrue(texts().contains("02"));
		// Setting the type field by hand changes the next special: type 1 fires a bullet 372 - 7
		// wide, and type 2 one 192 high.
		activity.bonusAttackType = 1;
		tap(SPECIAL);
		assertEquals(372 - 7, find(level, Bullet.class).get(1).getWidth(), 0);
		activity.bonusAttackType = 2;
		tap(SPECIAL);
		assertEquals(192, find(level, Bullet.class).get(2).getHeight(), 0);
		assertTrue(texts().contains("00"));
		// With the count at 0, a further tap fires nothing, so three bullets remain.
		tap(SPECIAL);
		assertEquals(3, find(level, Bullet.class).size());
		assertEquals(0, activity.bonusAttackCount);
	}

	@Test
	public void anUnshieldedHitCostsAHeartAndShieldsTheShip() {
		newGame();
		// The key is never released, so the ship stays on the bottom row where the obstacles pass.
		touch(MotionEvent.ACTION_DOWN, DOWN);
		idle(6);
		assertEquals(3, heartsShown());
		// The first obstacle at the bottom reaches the ship at about 6.7 s.
		idle(1.2);
		// One heart goes, the hearts shown drop with it, and an animated sprite 64 wide appears.
		assertEquals(2, activity.lifesCount);
		assertEquals(2, heartsShown());
		assertTrue(find(level().background, AnimatedSprite.class).stream().anyMatch(s -> s.getWidth() == 64));
	}

	@Test
	public void aShieldedShipScoresInsteadOfLosingAHeart() {
		levelSceneTemplate level = newGame();
		Enemy first = level.enemyList.get(0);
		// The ship is still shielded when it meets the first enemy: that enemy is removed and its
		// 10 points counted, though it had two lives, and no heart is lost.
		hold(RIGHT, 2.5);
		idle(0.1);
		assertEquals(3, activity.lifesCount);
		assertEquals(10, activity.score);
		assertFalse(level.enemyList.contains(first));
	}

	@Test
	public void theRepeaterHomesOnAnEnemyAheadBeforeTheBoss() {
		levelSceneTemplate level = newGame();
		Enemy first = level.enemyList.get(0);
		idle(2);
		// The boss is put on screen early, below the first enemy's row.
		AnimatedSprite boss = boss();
		// Clearing the boss's modifiers stops its path, so the new position holds.
		boss.clearEntityModifiers();
		boss.setPosition(250, 120);
		// The type 0 special must pick the first enemy, which is ahead, over the boss; its two
		// hits of 10 make 20.
		tap(SPECIAL);
		idle(2);
		assertFalse(level.enemyList.contains(first));
		assertEquals(20, activity.score);
	}

	@Test
	public void eachBonusTypeGivesItsHeartOrAttack() {
		levelSceneTemplate level = newGame();
		List<bonusSprite> bonuses = find(level, bonusSprite.class);
		// Level 1 holds one bonus of each of the four types.
		assertEquals(4, bonuses.stream().map(bonusSprite::getType).distinct().count());
		idle(13);
		for (bonusSprite bonus : bonuses) {
			int lives = activity.lifesCount;
			int type = activity.bonusAttackType;
			int count = activity.bonusAttackCount;
			// Each bonus gets up to 2 s, 40 steps of 50 ms, to leave the scene.
			for (int i = 0; i < 40 && bonus.getParent() != null; i++) {
				idle(0.05);
			}
			assertNull(bonus.getParent());
			// Type 0 adds a heart up to a cap of 4. Types 1 to 3 set attack types 0 to 2, adding
			// 3, 2 or 1 to the count when the type is unchanged and replacing the count otherwise.
			// For example, type 0 with a count of 2 plus a type 1 bonus gives 5.
			switch (bonus.getType()) {
			case 0:
				assertEquals(Math.min(lives + 1, 4), activity.lifesCount);
				assertEquals(activity.lifesCount, heartsShown());
				break;
			case 1:
				assertEquals(type == 0 ? count + 3 : 3, activity.bonusAttackCount);
				assertEquals(0, activity.bonusAttackType);
				break;
			case 2:
				assertEquals(type == 1 ? count + 2 : 2, activity.bonusAttackCount);
				assertEquals(1, activity.bonusAttackType);
				break;
			default:
				assertEquals(type == 2 ? count + 1 : 1, activity.bonusAttackCount);
				assertEquals(2, activity.bonusAttackType);
				break;
			}
			// The count is shown as two digits, such as 05.
			assertTrue(texts().contains(String.format("%02d", activity.bonusAttackCount)));
		}
	}

	@Test
	public void spendingTheBossLifeStartsTheNextLevelAfterTheExitFlight() {
		levelSceneTemplate level = newGame();
		AnimatedSprite boss = boss();
		// After 20.5 s the boss is fired at every 50 ms, up to 300 times or 15 s, until it leaves
		// the scene.
		idle(20.5);
		for (int i = 0; i < 300 && boss.getParent() != null; i++) {
			tap(FIRE);
			idle(0.05);
		}
		assertNull(boss.getParent());
		// The same level stays for 2.8 s after the boss goes, and a new level scene replaces it
		// within a further 0.4 s.
		idle(2.8);
		assertSame(level, scene());
		idle(0.4);
		assertTrue(scene() instanceof levelSceneTemplate);
		assertNotSame(level, scene());
	}

	@Test
	public void beatingTheLastBossEndsTheRunOnTheGameOverScreen() {
		// Past level 8, loadNextLevel sets the game over scene, which fireUntilTheSceneChanges
		// returns once it is shown.
		new sceneManager(activity).loadNextLevel(8);
		touch(MotionEvent.ACTION_DOWN, DOWN);
		idle(20.5);
		assertTrue(fireUntilTheSceneChanges(30) instanceof gameOverScene);
	}

	@Test
	public void everyLevelBuildsFromItsMapWithItsBoss() {
		sceneManager manager = new sceneManager(activity);
		// Boss widths by level, read at index n - 1.
		float[] bossWidths = { 80, 94, 90, 64, 80, 76, 124, 156 };
		for (int n = 1; n <= 8; n++) {
			manager.loadNextLevel(n);
			assertEquals(3, level().enemyList.size());
			final float width = bossWidths[n - 1];
			assertTrue(find(level().background, AnimatedSprite.class).stream().anyMatch(s -> s.getWidth() == width));
			assertFalse(find(level(), bonusSprite.class).isEmpty());
		}
	}

	@Test
	public void theMenuKeyPausesTheLevelUnderTheMenuUntilAControlKey() {
		levelSceneTemplate level = newGame();
		idle(1);
		// SELECT on a level opens the menu as a child scene and stops the level's updates, so the
		// map x holds for 1 s.
		tap(SELECT);
		assertTrue(level.isIgnoreUpdate());
		assertTrue(shownScene() instanceof menuScene);
		float mapX = level.background.getChild(0).getX();
		idle(1);
		assertEquals(mapX, level.background.getChild(0).getX(), 0);
		// A second SELECT closes the menu, but the level stays paused until a control key, here
		// UP, lets it update and scroll again.
		tap(SELECT);
		assertSame(level, shownScene());
		assertTrue(level.isIgnoreUpdate());
		tap(UP);
		assertFalse(level.isIgnoreUpdate());
		idle(1);
		assertTrue(level.background.getChild(0).getX() < mapX);
	}
}
