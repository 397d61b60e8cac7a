package com.privotix.space_defense;

import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Builds the eight levels and the in-game menu. Level n fights boss type n - 1; after the last
 * level the run ends on the game over scene.
 */
public class sceneManager {
	/**
	 * Must equal the number of levels createLevel builds: loadNextLevel(9) is the first call that
	 * ends the run.
	 */
	private static final int LEVEL_COUNT = 8;

	private SpaceDefenseActivity mainActivity;

	public sceneManager(SpaceDefenseActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void loadLevel1() {
		loadNextLevel(1);
	}

	/**
	 * Sets level n as the engine's scene, or the game over scene past the last level.
	 */
	public void loadNextLevel(int level) {
		// Level 8 still builds a level; only 9 and above give game over. Each call makes a new
		// game over scene.
		if (level > LEVEL_COUNT) {
			mainActivity.getEngine().setScene(new gameOverScene(mainActivity));
		} else {
			mainActivity.getEngine().setScene(createLevel(level));
		}
	}

	/**
	 * Opens the menu over the paused level; its Resume entry goes back to the level.
	 */
	public void loadMenu(levelSceneTemplate level) {
		level.setChildScene(new menuScene(mainActivity, false));
	}

	/**
	 * A path through the given x, y pairs.
	 */
	private static Path path(float... xy) {
		// xy must hold whole pairs, because an odd count reads past its end and throws. path(200,
		// 75, 200, 10, -60, 10) makes three points.
		Path path = new Path(xy.length / 2);
		for (int i = 0; i < xy.length; i += 2) {
			path.to(xy[i], xy[i + 1]);
		}
		return path;
	}

	/**
	 * Each array holds one entry per object of the level map's "Enemies" group, in map order:
	 * lives, the x each enemy flies in to, how long its path takes, the path after that, points per
	 * hit, {seconds between shot chances, shots} and its image.
	 */
	private levelSceneTemplate createLevel(int level) {
		SpaceDefenseActivity a = mainActivity;
		// Level 3 reads tmx/level3.tmx.
		String map = "tmx/level" + level + ".tmx";
		// Any level not matched, 0 or less included, falls to the default and gets level 8's
		// enemies with its own map name.
		switch (level) {
		case 1:
			// All seven per-enemy arrays must have the same length and match the map's three
			// enemies. { 2, 0 } gives the first enemy a shot chance every 2 s but no shots.
			return new levelSceneTemplate(a, true, map, true, new int[] { 2, 1, 1 }, new int[] { 300, 250, 200 },
					new float[] { 17, 6, 5 }, new Path[] { path(200, 75, 200, 10, -60, 10), path(-60, 5), path(-60, 0) },
					new int[] { 10, 10, 10 }, new float[][] { { 2, 0 }, { 2, 1 }, { 3, 1 } },
					new ITiledTextureRegion[] { a.enemy1Region, a.enemy2Region, a.enemy3Region }, 2, 20);
		case 2:
			return new levelSceneTemplate(a, false, map, false, new int[] { 1, 2, 2 }, new int[] { 320, 280, 300 },
					new float[] { 6, 8, 7 }, new Path[] { path(-60, 20), path(280, 140, -60, 140), path(150, 60, -60, 60) },
					new int[] { 10, 15, 15 }, new float[][] { { 2, 1 }, { 2, 2 }, { 2, 2 } },
					new ITiledTextureRegion[] { a.enemy4Region, a.enemy5Region, a.enemy6Region }, 3, 20);
		case 3:
			return new levelSceneTemplate(a, true, map, false, new int[] { 2, 2, 3 }, new int[] { 300, 320, 280 },
					new float[] { 7, 6, 9 }, new Path[] { path(200, 150, -60, 150), path(-60, 90), path(180, 20, -60, 100) },
					new int[] { 15, 15, 20 }, new float[][] { { 2, 2 }, { 1.5f, 2 }, { 2, 3 } },
					new ITiledTextureRegion[] { a.enemy7Region, a.enemy8Region, a.enemy9Region }, 4, 20);
		case 4:
			return new levelSceneTemplate(a, false, map, true, new int[] { 1, 2, 3 }, new int[] { 330, 300, 260 },
					new float[] { 4, 7, 9 }, new Path[] { path(-60, 120), path(250, 30, -60, 30), path(260, 150, -60, 40) },
					new int[] { 10, 15, 20 }, new float[][] { { 1.5f, 2 }, { 2, 2 }, { 2, 3 } },
					new ITiledTextureRegion[] { a.enemy10Region, a.enemy11Region, a.enemy12Region }, 5, 20);
		case 5:
			return new levelSceneTemplate(a, true, map, true, new int[] { 2, 3, 3 }, new int[] { 310, 290, 270 },
					new float[] { 6, 8, 8 }, new Path[] { path(-60, 70), path(200, 10, -60, 10), path(200, 150, -60, 150) },
					new int[] { 15, 20, 20 }, new float[][] { { 1.5f, 3 }, { 2, 3 }, { 2, 3 } },
					new ITiledTextureRegion[] { a.enemy1Region, a.enemy6Region, a.enemy11Region }, 6, 20);
		case 6:
			return new levelSceneTemplate(a, false, map, false, new int[] { 3, 3, 2 }, new int[] { 300, 280, 320 },
					new float[] { 7, 8, 5 }, new Path[] { path(220, 100, -60, 100), path(-60, 40), path(-60, 150) },
					new int[] { 20, 20, 15 }, new float[][] { { 1.5f, 3 }, { 1.5f, 3 }, { 2, 2 } },
					new ITiledTextureRegion[] { a.enemy2Region, a.enemy7Region, a.enemy12Region }, 7, 20);
		case 7:
			return new levelSceneTemplate(a, true, map, false, new int[] { 3, 2, 4 }, new int[] { 290, 330, 270 },
					new float[] { 8, 5, 9 }, new Path[] { path(290, 150, -60, 150), path(-60, 20), path(150, 80, -60, 80) },
					new int[] { 20, 15, 25 }, new float[][] { { 1, 3 }, { 1.5f, 2 }, { 1, 4 } },
					new ITiledTextureRegion[] { a.enemy3Region, a.enemy8Region, a.enemy10Region }, 8, 20);
		default:
			return new levelSceneTemplate(a, false, map, true, new int[] { 3, 4, 4 }, new int[] { 300, 280, 260 },
					new float[] { 6, 8, 8 }, new Path[] { path(-60, 0), path(200, 30, -60, 30), path(-60, 10) },
					new int[] { 20, 25, 25 }, new float[][] { { 1, 4 }, { 1, 4 }, { 1, 4 } },
					new ITiledTextureRegion[] { a.enemy4Region, a.enemy5Region, a.enemy9Region }, 9, 20);
		}
	}
}
