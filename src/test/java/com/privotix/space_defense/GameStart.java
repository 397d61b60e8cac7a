package com.privotix.space_defense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host: Robolectric launches SpaceDefenseActivity, the engine runs for a
 * second and the texts of the screen it shows are printed. Not part of the test suite; run it
 * with mvn test -Dtest=GameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart extends GameTestSupport {
	@Test
	public void start() {
		// A second of looper time lets the 16 ms engine tick some 60 times first.
		idle(1);
		System.out.println(shownScene().getClass().getSimpleName() + " shows " + texts());
	}
}
