/*
 * Runs one side-scrolling shooter level as an AndEngine scene. initScene loads a TMX map and
 * scrolls its layers, obstacles and bonuses inside movingBack, while enemies, the boss, the ship,
 * the info bar and the invisible touch buttons sit in the fixed background entity. A single update
 * handler then works through each frame: it resolves collisions among enemy bullets, player
 * bullets, enemies, the boss, obstacles and bonuses, moves the ship from the button flags and
 * refreshes the score. Lives, score and bonus ammo are read and written on the
 * SpaceDefenseActivity, not kept here. Entities are removed through runnables queued on the update
 * thread, and clearScene tears the level down on the last life or after the exit flight that
 * follows the boss.
 */
package com.privotix.space_defense;

import android.content.Context;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;

public class levelSceneTemplate extends Scene {
	private TMXTiledMap mTMXTiledMap;
	public Entity background;
	private Entity foreground;
	private Entity movingBack;
	/**
	 * When true the scene uses a near-black background and scoreFont; when false it uses a green
	 * background and the black score font, and every sprite created here is tinted with COLOR_RED,
	 * COLOR_GREEN and COLOR_BLUE.
	 */
	public boolean BACKGROUND_TYPE;
	/**
	 * Seconds the map takes to scroll its full length; set in initScene from the first layer's
	 * width and reused for the enemy and boss arrival times.
	 */
	private float backgroundMoveDuration;

	private Sprite spaceShipSprite; // starship

	public ArrayList<Bullet> enemyBulletList;
	/**
	 * Public, and passed into every Bullet constructed in this class, player and enemy shots
	 * alike, together with bossSprite.
	 */
	public ArrayList<Enemy> enemyList;
	/**
	 * Invisible hit boxes from the map's Obstacles group; they sit inside movingBack so they
	 * scroll with the map, and they only matter when they touch the ship.
	 */
	private ArrayList<Rectangle> obstaclesList;
	private ArrayList<bonusSprite> bonusList;
	private Boss boss;
	private AnimatedSprite bossSprite;

	/**
	 * Units the ship moves per update, applied without pSecondsElapsed, so its speed follows the
	 * frame rate.
	 */
	private static int MOVE_VELOCITY = 2;

	private boolean moveDown = false;
	private boolean moveUp = false;
	private boolean moveLeft = false;
	private boolean moveRight = false;

	/**
	 * While true, ship contacts cost no life: enemy bullets, enemies and the boss lose life
	 * instead, and obstacles are ignored.
	 */
	private boolean isProtected;
	private Sprite[] heartsArray = new Sprite[4];
	private Text bonusText;
	private AnimatedSprite bonusTypes;
	/**
	 * Static, so it points to whichever level scene last ran initScene; initScene and initButtons
	 * attach everything through it.
	 */
	private static Scene myScene = null;

	/**
	 * The layout walls are static and rewritten by each constructor, so the last constructed level
	 * scene sets them for all instances. The playfield's top-left corner is (LEFT_WALL, UP_WALL)
	 * in the scene's 480 by 800 coordinates.
	 */
	private static int UP_WALL;
	private static int DOWN_WALL;
	private static int LEFT_WALL = 53;
	private static int RIGHT_WALL = 425; // 480 - 425 = 55
	public static int GAME_SCREEN_WIDTH;
	public static int GAME_SCREEN_HEIGHT;
	/**
	 * Info bar y in background-local coordinates: -34 puts it above the playfield's top edge,
	 * while 219 - 13 = 206 puts it below the 192-high playfield.
	 */
	private static int INFO_BAR_POSITION_Y;

	/**
	 * Tint used when BACKGROUND_TYPE is false, divided by 255 at each use; left at 0, it tints
	 * sprites black.
	 */
	public static int COLOR_RED = 0;
	public static int COLOR_GREEN = 0;
	public static int COLOR_BLUE = 0;

	private Random rand = new Random();
	private boolean isTextUp;
	private boolean gameFinished = false;

	/**
	 * Extra edge margins for the ship's movement: 7 and 8 while a shield is up, 0 otherwise.
	 * maxLeft also trims the right edge and maxDown the bottom.
	 */
	private float maxLeft = 0;
	private float maxDown = 0;
	private String tmxMapPath;
	private SpaceDefenseActivity mainActivity;
	private Font scoreFont;
	private ArrayList<Bullet> bulletList; // your ammuniciopn!
	/**
	 * lifeArray, mod1MoveTo, mod2Durations, mod2Path, points4shot, shotArray and textureRegions
	 * are parallel per-enemy tables. Each is indexed by the enemy's position in the map's Enemies
	 * group, so each must hold at least as many entries as that group has objects.
	 */
	private int[] lifeArray;
	private int[] mod1MoveTo;
	private float[] mod2Durations;
	private Path[] mod2Path;
	private int[] points4shot;
	private float[][] shotArray;
	private sceneManager sceneManager;
	private int nextLevel;
	private ITiledTextureRegion[] textureRegions;

	private Vibrator vibrator; // vibrator object

	// constructor
	public levelSceneTemplate(final SpaceDefenseActivity mainActivity,
			boolean isTextUp, String tmxMapPath, boolean backgroundType,
			int[] lifeArray, int[] mod1MoveTo, float[] mod2Durations,
			Path[] mod2Path, int[] points4shot, float[][] shotArray,
			ITiledTextureRegion[] textureRegions, int nextLevel,
			int bossMoveXDuration) {
		super();

		this.mainActivity = mainActivity;
		this.tmxMapPath = tmxMapPath;
		this.BACKGROUND_TYPE = backgroundType;
		this.lifeArray = lifeArray;
		this.mod1MoveTo = mod1MoveTo;
		this.mod2Durations = mod2Durations;
		this.mod2Path = mod2Path;
		this.points4shot = points4shot;
		this.shotArray = shotArray;
		this.textureRegions = textureRegions;
		this.nextLevel = nextLevel;

		// These statics are recomputed per scene; isTextUp also decides whether the exit flight
		// after the boss climbs to the top or drops to the bottom.
		this.isTextUp = isTextUp;
		if (this.isTextUp) {
			UP_WALL = 63; // 63 - 0 = 63
			DOWN_WALL = 255; // 800 - 255 - 0 = 545
			INFO_BAR_POSITION_Y = -34;
		} else {
			UP_WALL = 27; // 27 - 0 = 27
			DOWN_WALL = 219; // 800 - 219 - 0 = 581
			INFO_BAR_POSITION_Y = (DOWN_WALL - 13);
		}
		// Both layouts give the same playfield: width 425 - 53 = 372 and height 255 - 63 = 219 -
		// 27 = 192.
		GAME_SCREEN_WIDTH = RIGHT_WALL - LEFT_WALL;
		GAME_SCREEN_HEIGHT = DOWN_WALL - UP_WALL;

		sceneManager = new sceneManager(this.mainActivity);

		// Get a reference to the system vibrator
		vibrator = (Vibrator) mainActivity
				.getSystemService(Context.VIBRATOR_SERVICE); // vibrator :)

		// Runs last because it reads every field assigned above, including the walls and the
		// per-enemy tables.
		initScene();
	}

	/**
	 * Tears the level down on the update thread, so it never runs in the middle of another update
	 * step; with reinitScene true it rebuilds the same level afterwards. Every call in this file
	 * passes false and leaves a child scene or the scene manager to decide what follows.
	 */
	private void clearScene(final boolean reinitScene) {
		this.mainActivity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				// Removing the scene's own handlers first stops the per-frame collision handler,
				// which would otherwise touch the lists that are set to null below.
				clearUpdateHandlers();
				clearEntityModifiers();

				// Always takes child 0, because each detach shifts the remaining children down;
				// the loop ends when none are left, and each child loses its modifiers and
				// handlers before it is disposed.
				while (levelSceneTemplate.this.getChildCount() > 0) {

					Entity toDelete = (Entity) levelSceneTemplate.this
							.getChild(0);
					toDelete.clearEntityModifiers();
					toDelete.clearUpdateHandlers();
					levelSceneTemplate.this.detachChild(toDelete);
					toDelete.dispose();
				}
				ListIterator<Bullet> iterator = bulletList.listIterator();
				while (iterator.hasNext()) {
					iterator.next();
					iterator.remove();
				}
				iterator = enemyBulletList.listIterator();
				while (iterator.hasNext()) {
					iterator.next();
					iterator.remove();
				}
				ListIterator<Enemy> iter = enemyList.listIterator();
				while (iter.hasNext()) {
					iter.next();
					iter.remove();
				}

				ListIterator<Rectangle> obstIter = obstaclesList
						.listIterator();
				while (obstIter.hasNext()) {
					obstIter.next();
					obstIter.remove();
				}

				// After this the lists, boss and bossSprite are null, so initScene must run again
				// before this scene can update; reinitScene does exactly that.
				bulletList = null;
				enemyBulletList = null;
				enemyList = null;
				obstaclesList = null;
				bossSprite = null;
				boss = null;
				System.gc();
				if (reinitScene) {
					initScene();
				}
			}
		});
	}

	/**
	 * Builds the whole level in order: fresh lists, map layers and objects, info bar, hearts,
	 * buttons, background scroll, ship and shield, then the per-frame handler. Called from the
	 * constructor and from clearScene(true); every call attaches new entities and registers a new
	 * update handler.
	 */
	public void initScene() {

		myScene = this;

		foreground = new Entity(); // rectangle entity as foreground wrapper
		background = new Entity(); // rectangle where we'll load the map,
									// intropic, fixed
		movingBack = new Entity(); // rectangle where we'll load the map,
									// intropic, moving

		background.setPosition(LEFT_WALL, UP_WALL);
		// movingBack is the only part that scrolls; whatever sits directly in background (enemies,
		// boss, ship, bullets, info bar) stays in playfield coordinates.
		background.attachChild(movingBack); //

		// The same flag also decides, throughout the scene, whether sprites get tinted.
		if (BACKGROUND_TYPE) {
			myScene.setBackground(new Background(0.054901963f, 0.054901963f,
					0.054901963f));
			// Grey,
			scoreFont = this.mainActivity.scoreFont;
		} else {
			myScene.setBackground(new Background(0.4509804f, 0.6549020f,
					0.5058824f));
			// Green,
			scoreFont = this.mainActivity.scoreFontBlack;
		}

		// correct black border display on different devices. It resize all

		setScaleCenter(0, 0);
		// Scales from the top-left corner by SPRITE_X_SCALE/480 and SPRITE_Y_SCALE/800, so every
		// coordinate in this class can be written for a 480 by 800 layout.
		setScale(this.mainActivity.SPRITE_X_SCALE / 480f,
				this.mainActivity.SPRITE_Y_SCALE / 800f);

		// initialize ammunition array

		bulletList = new ArrayList<Bullet>();
		// New lists on every build, since clearScene sets them to null.
		enemyBulletList = new ArrayList<Bullet>();
		enemyList = new ArrayList<Enemy>();
		obstaclesList = new ArrayList<Rectangle>();
		bonusList = new ArrayList<bonusSprite>();

		TMXLoader tmxLoader = null;
		// /* Load the desired map using the TMXLoader. */
		try {
			// A TMXLoadException is only logged here, and the steps below read mTMXTiledMap
			// directly.
			tmxLoader = new TMXLoader(this.mainActivity.getAssets(),
					this.mainActivity.getTextureManager(),
					this.mainActivity.getVertexBufferObjectManager());
			mTMXTiledMap = tmxLoader.loadFromAsset(this.tmxMapPath);
		} catch (final TMXLoadException e) {
			Debug.e(e);
		}

		// Add all the layers in the TMXTiledMap to the scene.
		for (final TMXLayer layer : mTMXTiledMap.getTMXLayers()) {
			// Every layer goes into movingBack so the whole map scrolls as one.
			movingBack.attachChild(layer);
		}

		// Add objects from the layer to the scene.

		final TMXLayer tmxLayer = mTMXTiledMap.getTMXLayers().get(0);
		// The scroll registered near the end of initScene moves movingBack from x 0 to -(width -
		// GAME_SCREEN_WIDTH) in this many seconds, bringing the map's right edge to the
		// playfield's right edge. Example: a 4000-wide layer gives 0.015 * 4000 = 60 s to scroll
		// 4000 - 372 = 3628 units, about 60.5 per second.
		backgroundMoveDuration = 0.015f * tmxLayer.getWidth(); // надо
																		// обязательно
																		// проверять
																		// 0.015

		for (final TMXObjectGroup tmxObjectGroup : mTMXTiledMap
				.getTMXObjectGroups()) {

			final ArrayList<TMXObject> tmxObjects = tmxObjectGroup
					.getTMXObjects();
			// Reset for each object group, so inside the Enemies group it is the index into the
			// per-enemy tables.
			int objectCounter = 0;

			if (tmxObjectGroup.getName().equals("Enemies")) {
				for (final TMXObject tmxObject : tmxObjects) {

					// The enemy at index i takes entry i of every parallel table. Its path starts
					// at (mod1MoveTo[i], map y) and then follows the points of mod2Path[i], hence
					// a capacity of length + 1.
					float[] coordsX = mod2Path[objectCounter]
							.getCoordinatesX();
					float[] coordsY = mod2Path[objectCounter]
							.getCoordinatesY();
					Path movePath = new Path(coordsX.length + 1).to(
							mod1MoveTo[objectCounter], tmxObject.getY());

					for (int i = 0; i < coordsX.length; i++) {
						movePath.to(coordsX[i], coordsY[i]);
					}

					// The MoveXModifier duration is the time the linear scroll needs to bring map
					// x to the playfield's right edge: screen x = objX - (width - 372) * t / D
					// reaches 372 at t = (objX - 372) / (width - 372) * D. Example: objX 1000,
					// width 4000 and D 60 give 628 / 3628 * 60 ≈ 10.4 s for the move from map x to
					// mod1MoveTo[i].
					Enemy enemy = new Enemy(tmxObject.getX(),
							tmxObject.getY(),
							textureRegions[objectCounter],
							this.mainActivity.getVertexBufferObjectManager(),
							lifeArray[objectCounter], new MoveXModifier(
									((float) tmxObject.getX() - GAME_SCREEN_WIDTH)
											/ (tmxLayer.getWidth() - GAME_SCREEN_WIDTH)
											* backgroundMoveDuration,
									tmxObject.getX(), mod1MoveTo[objectCounter]),
							new PathModifier(mod2Durations[objectCounter],
									movePath), shotArray[objectCounter][0],
							shotArray[objectCounter][1],
							points4shot[objectCounter]);

					// Tinted only for the green background, like every sprite created below.
					if (!BACKGROUND_TYPE)
						enemy.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
								COLOR_BLUE / 255f);

					enemy.animate(100);
					enemyList.add(enemy);
					background.attachChild(enemy);
					objectCounter++;
				} // /END FOREACH
			} else if (tmxObjectGroup.getName().equals("Obstacles")) {
				for (final TMXObject tmxObject : tmxObjects) {

					// Each obstacle takes the map object's rectangle, is hidden, and goes into
					// movingBack.
					Rectangle rect = new Rectangle(tmxObject.getX(),
							tmxObject.getY(), tmxObject.getWidth(),
							tmxObject.getHeight(),
							this.mainActivity.getVertexBufferObjectManager());

					rect.setVisible(false);
					obstaclesList.add(rect);
					movingBack.attachChild(rect);
				}
			} else if (tmxObjectGroup.getName().equals("Bonus")) {
				for (final TMXObject tmxObject : tmxObjects) {
					boolean free = false;
					int type = 0;
					// Draws types 0 to 3 until it finds one that no earlier bonus in bonusList
					// holds, so every bonus on the map gets a different type. The loop can only
					// finish while fewer than four types are taken, so the Bonus group must hold
					// at most four objects.
					while (!free) {
						free = true;
						if (bonusList.isEmpty()) {
							type = rand.nextInt(4); // 0-3
						} else {
							type = rand.nextInt(4); // 0-3
							for (bonusSprite bonus : bonusList) {
								if (bonus.getType() == type) {
									free = false;
								}
							}
						}
					}
					bonusSprite bonus = new bonusSprite(tmxObject.getX(),
							tmxObject.getY(), this.mainActivity.bonusRegion,
							this.mainActivity.getVertexBufferObjectManager(),
							type);
					if (!BACKGROUND_TYPE)
						bonus.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
								COLOR_BLUE / 255f);

					bonus.animate(100);
					bonusList.add(bonus);
					movingBack.attachChild(bonus);
				} // /END FOREACH
			} else if (tmxObjectGroup.getName().equals("Boss")) {
				// Only the first object of the Boss group is used. Its arrival time uses the same
				// formula as the enemies, and nextLevel - 2 is passed unchanged to Boss.
				boss = new Boss(this, this.mainActivity, nextLevel - 2,
						tmxObjects.get(0).getX(), tmxObjects.get(0).getY(),
						((float) tmxObjects.get(0).getX() - GAME_SCREEN_WIDTH)
								/ (tmxLayer.getWidth() - GAME_SCREEN_WIDTH)
								* backgroundMoveDuration);
				bossSprite = boss.initBoss();
				background.attachChild(bossSprite);
			}
		}

		// Added to foreground, which is attached after background, so this sprite draws over the
		// playfield.
		Sprite bckgSprite = new Sprite(0, 0, this.mainActivity.bckgTextureRegion,
				this.mainActivity.getVertexBufferObjectManager());
		foreground.attachChild(bckgSprite);

		// The score is zero-padded to five digits and the Text is sized for exactly five
		// characters; the update handler rewrites it every frame.
		final Text scoreText = new Text(250, INFO_BAR_POSITION_Y - 4,
				scoreFont, String.format("%05d", this.mainActivity.score),
				"00000".length(), this.mainActivity.getVertexBufferObjectManager()); // check length
		background.attachChild(scoreText);

		bonusTypes = new AnimatedSprite(160, INFO_BAR_POSITION_Y,
				this.mainActivity.bonusTypesRegion,
				this.mainActivity.getVertexBufferObjectManager());

		// Attack types 0, 1 and 2 map to tiles 0, 2 and 1; the bonus pickup code in the update
		// handler uses the same mapping. Any other type keeps the default tile.
		switch (this.mainActivity.bonusAttackType) {
		case 0:
			bonusTypes.setCurrentTileIndex(0);
			break;
		case 1:
			bonusTypes.setCurrentTileIndex(2);
			break;
		case 2:
			bonusTypes.setCurrentTileIndex(1);
			break;
		default:
			break;
		}
		;

		if (!BACKGROUND_TYPE)
			bonusTypes.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
					COLOR_BLUE / 255f);
		background.attachChild(bonusTypes);

		bonusText = new Text(190, INFO_BAR_POSITION_Y - 4, scoreFont, "00",
				"00".length(), this.mainActivity.getVertexBufferObjectManager()); // check
																					// length
		bonusText.setText(String.format("%02d",
				this.mainActivity.bonusAttackCount));
		background.attachChild(bonusText);

		int x, y;
		// Four heart slots 23 units apart along the info bar, starting at x 2.
		final int[][] heartsCoords = new int[4][];
		heartsCoords[0] = new int[] { 2, INFO_BAR_POSITION_Y };
		heartsCoords[1] = new int[] { 25, INFO_BAR_POSITION_Y };
		heartsCoords[2] = new int[] { 48, INFO_BAR_POSITION_Y };
		heartsCoords[3] = new int[] { 71, INFO_BAR_POSITION_Y };

		for (int i = 0; i < 4; i++) {
			x = heartsCoords[i][0];
			y = heartsCoords[i][1];

			Sprite sp = new Sprite(x, y, this.mainActivity.lifeTextureRegion,
					this.mainActivity.getVertexBufferObjectManager());
			heartsArray[i] = sp;
			// Heart i shows only when i < lifesCount; with 2 lives, hearts 0 and 1 show and hearts
			// 2 and 3 hide. setHearts applies the same rule later.
			if (i > this.mainActivity.lifesCount - 1) {
				heartsArray[i].setVisible(false);
			}
			if (!BACKGROUND_TYPE)
				sp.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE
						/ 255f);
			background.attachChild(sp);
		}
		;

		// The buttons are attached to the scene here, before background and foreground, and they
		// are invisible, so they only act as touch areas.
		initButtons();

		// In my case I need to load map in the same time I load scene #?. So I
		// initialize movement in the moment movingBack is created
		movingBack.registerEntityModifier(new MoveXModifier(backgroundMoveDuration, 0, -(tmxLayer.getWidth() - GAME_SCREEN_WIDTH)));

		// Add it at this point when everything is done.
		spaceShipSprite = new Sprite(
				0,
				GAME_SCREEN_HEIGHT / 2 - this.mainActivity.spaceShipRegion.getWidth() / 2,
				this.mainActivity.spaceShipRegion, this.mainActivity.getVertexBufferObjectManager());

		if (!BACKGROUND_TYPE)
			spaceShipSprite.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
					COLOR_BLUE / 255f);
		background.attachChild(spaceShipSprite);

		// Places the ship at x 7, mid-height, and starts the 3.5-second opening shield.
		protectShip(true);

		// background goes first so that foreground draws on top of it.
		myScene.attachChild(background);
		myScene.attachChild(foreground);

		// Once a finger goes down on a button, its later events, ACTION_UP included, keep going to
		// that button even if the finger slides off, so the movement flags still get cleared.
		myScene.setTouchAreaBindingOnActionDownEnabled(true);

		// Per-frame game logic in a fixed order: enemy bullets, enemies against the ship and
		// player bullets, player bullets against the boss, ship against boss, obstacles, bonuses,
		// movement, score. Any branch that clears the scene returns at once, so nothing below runs
		// on the nulled lists.
		registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// check enemy bullets

				ListIterator<Bullet> bulletIterator = enemyBulletList
						.listIterator();
				// Removals go through destroyEntity, which queues them on the update thread, so
				// the lists do not change while these iterators walk them.
				while (bulletIterator.hasNext()) {
					Bullet nextBullet = bulletIterator.next();

					// destroyEntity only queues removal, so this bullet is still tested for
					// collisions below in the same frame.
					if (nextBullet.readyToDestroy()) { // if bullet escape
														// from battlefield
														// destroy it
						destroyEntity(nextBullet, background, enemyBulletList);
					}

					// A shielded ship scores 5 and wears the bullet down; an unshielded one loses
					// a life or ends the run.
					if (nextBullet.collidesWith(spaceShipSprite)) {

						if (isProtected) {
							mainActivity.score += 5;
							if (nextBullet.decreaseLife()) { // if one of bullet
																// decrease
																// shipLife and
																// returns true,
																// destroy this
																// bullet
								destroyEntity(nextBullet, background,
										enemyBulletList); // remove nextBullet from
													// scene
								addExplosion(nextBullet.getX(),
										nextBullet.getY(),
										nextBullet.getWidth(),
										nextBullet.getHeight());
							}
						} else {

							// Sound and vibration follow the activity's playSounds and vibrate
							// settings. The 500 ms vibration and the explosion happen on every
							// unshielded hit, including the last one.
							if (levelSceneTemplate.this.mainActivity.playSounds)
								levelSceneTemplate.this.mainActivity.dieSound.play();
							if (mainActivity.vibrate)
								vibrator.vibrate(500);
							addExplosion(nextBullet.getX(), nextBullet.getY(),
									nextBullet.getWidth(),
									nextBullet.getHeight());

							// The last life is not taken here. Instead the scene is cleared and
							// either game over or a countdown follows, depending on bigLifesCount.
							if (mainActivity.lifesCount > 1) {
								mainActivity.lifesCount--;
								mainActivity.score += 5;
								destroyEntity(nextBullet, background,
										enemyBulletList); // remove nextBullet
															// from scene

								setHearts();
								protectShip(true);

							} else {
								// clearScene(false) tears down without rebuilding. The child scene
								// decides what comes next, and this frame checks no further hits.
								clearScene(false);

								// A bigLifesCount of 0 ends the game; otherwise one is spent and a
								// countdown scene, given this scene, follows.
								if (mainActivity.bigLifesCount == 0) {
									setChildScene(new gameOverScene(
											mainActivity));
								} else {
									mainActivity.bigLifesCount--;
									setChildScene(new countDownScene(
											mainActivity,
											levelSceneTemplate.this));
								}
								return;
							}
						}
					}

					// Each enemy bullet is tested against every player bullet. A hit scores 5 and
					// wears both down, and each bullet is removed once its own decreaseLife
					// returns true.
					ListIterator<Bullet> shipbulletIterator = bulletList
							.listIterator();
					while (shipbulletIterator.hasNext()) {
						Bullet enemyBullet = shipbulletIterator.next();

						if (nextBullet.collidesWith(enemyBullet)) {
							levelSceneTemplate.this.mainActivity.score += 5;

							if (nextBullet.decreaseLife()) {
								destroyEntity(nextBullet, background,
										enemyBulletList); // remove nextBullet
															// from scene
								addExplosion(nextBullet.getX(),
										nextBullet.getY(),
										nextBullet.getWidth(),
										nextBullet.getHeight());
							}
							if (enemyBullet.decreaseLife()) {
								destroyEntity(enemyBullet, background,
										bulletList); // remove nextBullet from
														// scene
							}
						}
					}
				}

				// /END FOREACH

				// check enemies / add shots
				ListIterator<Enemy> enemyIterator = enemyList.listIterator();
				// An enemy queued for removal still gets the collision checks below in this frame,
				// since removal is deferred.
				while (enemyIterator.hasNext()) {

					Enemy nextEnemy = enemyIterator.next();

					if (nextEnemy.readyToDestroy()) {
						destroyEntity(nextEnemy, background, enemyList); // remove

					} else if (nextEnemy.readyToShot()) {
						// disableShot is called before the bullet is built, once per shot that
						// readyToShot reports. The new bullet starts just left of the enemy, 3
						// above its vertical middle, so the 6-high bullet is centred.
						nextEnemy.disableShot();

						// Create new shots
						Bullet bullet = new Bullet(
								nextEnemy.getX()
										- mainActivity.simpleBulletRegion
												.getWidth(), nextEnemy.getY()
										+ nextEnemy.getHeight() / 2 - 3, 14, 6,
								mainActivity.simpleBulletRegion, mainActivity
										.getVertexBufferObjectManager(), 0, 0,
								enemyList, -12, bossSprite);
						if (!BACKGROUND_TYPE)
							bullet.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
									COLOR_BLUE / 255f);
						enemyBulletList.add(bullet);
						background.attachChild(bullet);
					}
					;

					// check if колидирует enemy with space ship
					if (nextEnemy.collidesWith(spaceShipSprite)) {

						// Ramming an enemy while shielded scores points4shot and takes 3 life from
						// it; unshielded ramming takes only 1.
						if (isProtected) {
							mainActivity.score += nextEnemy.getPoints4shot();
							if (nextEnemy.decreaseLife(3)) { // if one of bullet
																// decrease
																// shipLife and
																// returns true,
																// destroy this
																// bullet
								destroyEntity(nextEnemy, background, enemyList); // remove
								addExplosion(nextEnemy.getX(),
										nextEnemy.getY(),
										nextEnemy.getWidth(),
										nextEnemy.getHeight());
							}
						} else {
							if (mainActivity.playSounds)
								mainActivity.dieSound.play();
							if (mainActivity.vibrate)
								vibrator.vibrate(500);

							// protectShip runs first here, putting the ship back at its start
							// position with a fresh shield; then a life is taken and the enemy
							// loses 1.
							if (mainActivity.lifesCount > 1) {
								protectShip(true);
								mainActivity.lifesCount--;
								mainActivity.score += nextEnemy.getPoints4shot();
								if (nextEnemy.decreaseLife(1)) {
									// remove nextEnemy from scene
									destroyEntity(nextEnemy, background,
											enemyList);
									addExplosion(nextEnemy.getX(),
											nextEnemy.getY(),
											nextEnemy.getWidth(),
											nextEnemy.getHeight());
								}

								setHearts();
							} else {
								clearScene(false);

								if (mainActivity.bigLifesCount == 0) {
									setChildScene(new gameOverScene(
											mainActivity));
								} else {
									mainActivity.bigLifesCount--;
									setChildScene(new countDownScene(
											mainActivity,
											levelSceneTemplate.this));
								}
								return;
							}
						}
					}

					// check bullet collison with enemy
					ListIterator<Bullet> bulletIterator2 = bulletList
							.listIterator();
					// Every player bullet is checked against this enemy, and a bullet that has
					// left the field is removed here even without a hit.
					while (bulletIterator2.hasNext()) {
						Bullet nextBullet = bulletIterator2.next();

						if (nextEnemy.collidesWith(nextBullet)) {
							if (nextBullet.decreaseLife()) {
								destroyEntity(nextBullet, background,
										bulletList); // remove nextBullet from
														// scene
							}

							// Points are added on each hit, not only on the kill.
							mainActivity.score += nextEnemy.getPoints4shot();

							if (nextEnemy.decreaseLife(1)) { // if one of
																// bullet
																// decrease
																// shipLife and
																// returns true,
																// destroy this
																// bullet
								destroyEntity(nextEnemy, background, enemyList); // remove
								addExplosion(nextEnemy.getX(),
										nextEnemy.getY(),
										nextEnemy.getWidth(),
										nextEnemy.getHeight());
							}
						}

						if (nextBullet.readyToDestroy()) { // if bullet escape
															// from
															// battlefield
															// destroy it

							destroyEntity(nextBullet, background, bulletList); // remove
																				// nextBullet
																				// from
																				// scene
						}
					}
					;
				}
				;

				// check if колидирует bullets with boss

				ListIterator<Bullet> bulletIterator3 = bulletList.listIterator();
				while (bulletIterator3.hasNext()) {
					Bullet nextBullet = bulletIterator3.next();

					// Once the boss is dead, gameFinished skips every further bullet test against
					// bossSprite.
					if (!gameFinished) {
						if (nextBullet.collidesWith(bossSprite)) {

							if (nextBullet.decreaseLife()) {
								destroyEntity(nextBullet, background, bulletList); // remove
																					// nextBullet
																					// from
																					// scene
							}

							mainActivity.score += 5;
							// When decreaseLife reports the boss dead, its sprite is queued for
							// removal, an explosion plays and checkLevelState starts the exit
							// flight; gameFinished keeps this from running again.
							if (boss.decreaseLife(1)) {
								destroyEntity(bossSprite);
								addExplosion(bossSprite.getX(),
										bossSprite.getY(),
										bossSprite.getWidth(),
										bossSprite.getHeight());

								gameFinished = true;
								checkLevelState();
							}
						}
					}
				}
				// /END FOREACH

				// check if колидирует space ship with boss
				if (spaceShipSprite.collidesWith(bossSprite)) {
					// gameFinished also skips ship-and-boss contact during the exit flight.
					if (!gameFinished) {

						// Ramming the boss while shielded scores 5 and takes 3 boss life, but the
						// result is not checked, so the level ends only through the bullet kill
						// above.
						if (isProtected) {
							mainActivity.score += 5;
							boss.decreaseLife(3);
						} else {
							if (mainActivity.playSounds)
								mainActivity.dieSound.play();
							if (mainActivity.vibrate)
								vibrator.vibrate(500);
							addExplosion(spaceShipSprite.getX(),
									spaceShipSprite.getY(),
									spaceShipSprite.getWidth(),
									spaceShipSprite.getHeight());

							if (mainActivity.lifesCount > 1) {

								mainActivity.lifesCount--;
								mainActivity.score += 5;
								setHearts();
								protectShip(true);
							} else {
								clearScene(false);

								if (mainActivity.bigLifesCount == 0) {
									setChildScene(new gameOverScene(
											mainActivity));
								} else {
									mainActivity.bigLifesCount--;
									setChildScene(new countDownScene(
											mainActivity,
											levelSceneTemplate.this));
								}
								return;
							}
						}
					}
				}

				// check if колидирует space ship with obstacles

				ListIterator<Rectangle> obstacleIterator = obstaclesList
						.listIterator();
				// Obstacles never lose life and never give score. Contact only matters when the
				// ship is unshielded, and then it costs a life as elsewhere, with no points.
				while (obstacleIterator.hasNext()) {
					Rectangle obst = obstacleIterator.next();

					if (spaceShipSprite.collidesWith(obst)) {

						if (!isProtected) {
							if (mainActivity.playSounds)
								mainActivity.dieSound.play();
							if (mainActivity.vibrate)
								vibrator.vibrate(500);
							addExplosion(spaceShipSprite.getX(),
									spaceShipSprite.getY(),
									spaceShipSprite.getWidth(),
									spaceShipSprite.getHeight());

							if (mainActivity.lifesCount > 1) {
								mainActivity.lifesCount--;
								setHearts();
								protectShip(true);

							} else {
								clearScene(false);

								if (mainActivity.bigLifesCount == 0) {
									setChildScene(new gameOverScene(
											mainActivity));
								} else {
									mainActivity.bigLifesCount--;
									setChildScene(new countDownScene(
											mainActivity,
											levelSceneTemplate.this));
								}
								return;
							}
						}
					}
				}
				// /END FOREACH

				ListIterator<bonusSprite> bonusIterator = bonusList
						.listIterator();
				// A bonus is collected on contact, whether or not the ship is shielded.
				while (bonusIterator.hasNext()) {
					bonusSprite bonus = bonusIterator.next();

					if (bonus.collidesWith(spaceShipSprite)) {

						if (mainActivity.playSounds)
							mainActivity.getBonusSound.play();

						int type = bonus.getType();
						// Type 0 adds a life, capped at 4 to match the four hearts; types 1, 2 and
						// 3 set the special attack to 0, 1 and 2.
						switch (type) {
						case 0:
							if (mainActivity.lifesCount < 4) {
								mainActivity.lifesCount += 1;
								setHearts();
							}
							break;
						case 1:
							// Picking the same attack again adds charges, while a different attack
							// replaces them. Example: attack 0 with 2 charges plus a type 1 bonus
							// gives 5 charges; a type 2 bonus after that switches to attack 1 with
							// 2 charges.
							if (mainActivity.bonusAttackType == 0) {
								mainActivity.bonusAttackCount += 3;
							} else {
								mainActivity.bonusAttackCount = 3;
							}
							mainActivity.bonusAttackType = 0;
							bonusText.setText(String.format("%02d",
									mainActivity.bonusAttackCount));
							bonusTypes.setCurrentTileIndex(0);
							break;
						case 2:
							if (mainActivity.bonusAttackType == 1) {
								mainActivity.bonusAttackCount += 2;
							} else {
								mainActivity.bonusAttackCount = 2;
							}
							mainActivity.bonusAttackType = 1;
							bonusText.setText(String.format("%02d",
									mainActivity.bonusAttackCount));
							bonusTypes.setCurrentTileIndex(2);
							break;
						case 3:
							if (mainActivity.bonusAttackType == 2) {
								mainActivity.bonusAttackCount += 1;
							} else {
								mainActivity.bonusAttackCount = 1;
							}
							mainActivity.bonusAttackType = 2;
							bonusText.setText(String.format("%02d",
									mainActivity.bonusAttackCount));

							bonusTypes.setCurrentTileIndex(1);

							break;
						default:
							break;
						}
						// The collected bonus is removed from movingBack and from bonusList.
						destroyEntity(bonus, movingBack, bonusList);
					}
				}
				// /END FOREACH

				// Space ship accelerate

				if (moveLeft
						&& spaceShipSprite.getX() > maxLeft) {
					// Only one direction moves per frame, checked in the order left, right, up,
					// down. Left moves while x > maxLeft, so with 2-unit steps the ship can stop
					// anywhere in (maxLeft - 2, maxLeft].
					spaceShipSprite.setX(spaceShipSprite.getX() - MOVE_VELOCITY);

					// Space ship breaks right
				} else if (moveRight
						&& spaceShipSprite.getX() < GAME_SCREEN_WIDTH
								- spaceShipSprite.getWidth() - 1 - maxLeft) {
					// The right limit is GAME_SCREEN_WIDTH - ship width - 1 - maxLeft; for
					// example, a 40-wide unshielded ship moves right while x < 372 - 40 - 1 = 331.
					spaceShipSprite.setX(spaceShipSprite.getX() + MOVE_VELOCITY);

					// Space ship breaks up
				} else if (moveUp
						&& spaceShipSprite.getY() > maxDown) {
					// Up and down use maxDown in the same way, against 0 and GAME_SCREEN_HEIGHT.
					spaceShipSprite.setY(spaceShipSprite.getY() - MOVE_VELOCITY);

					// Space ship breaks down
				} else if (moveDown
						&& spaceShipSprite.getY() < GAME_SCREEN_HEIGHT
								- spaceShipSprite.getHeight() - 1 - maxDown) {
					spaceShipSprite.setY(spaceShipSprite.getY() + MOVE_VELOCITY);
				}
				;

				// Runs every frame, so any score change above shows at once.
				scoreText.setText(String.format("%05d", mainActivity.score));

			}

			@Override
			public void reset() {
			}
		});

	}

	/**
	 * Queues the detach and the list removal on the update thread, so callers can use it while
	 * iterating that list; the entity is only detached and removed, not disposed.
	 */
	private void destroyEntity(final Entity toDestroy, final Entity parent,
			final ArrayList<?> arrayList) {
		mainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				parent.detachChild(toDestroy); // remove nextBullet from scene
				arrayList.remove(toDestroy);
			}
		});
	}

	/**
	 * The same deferral for entities kept in no list (the boss sprite, shields, explosions); they
	 * must be direct children of background.
	 */
	private void destroyEntity(final Entity toDestroy) {
		mainActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				background.detachChild(toDestroy); //
			}
		});
	}

	/**
	 * Starts the end-of-level sequence once the boss dies: the ship stays protected and flies a
	 * three-point path out of the playfield.
	 */
	private void checkLevelState() {

		if (mainActivity.vibrate)
			vibrator.vibrate(500);

		// isProtected stays true from here on, because each shield timer resets it to
		// gameFinished, which is already true.
		isProtected = true;
		Path lastMove;
		// The ship goes straight up to y 0, or down to GAME_SCREEN_HEIGHT - height, and then right
		// to GAME_SCREEN_WIDTH + its width, fully past the right edge.
		if (isTextUp) {
			lastMove = new Path(3)
					.to(spaceShipSprite.getX(), spaceShipSprite.getY())
					.to(spaceShipSprite.getX(), 0)
					.to(GAME_SCREEN_WIDTH + spaceShipSprite.getWidth(), 0);
		} else {
			lastMove = new Path(3)
					.to(spaceShipSprite.getX(), spaceShipSprite.getY())
					.to(spaceShipSprite.getX(),
							GAME_SCREEN_HEIGHT - spaceShipSprite.getHeight())
					.to(GAME_SCREEN_WIDTH + spaceShipSprite.getWidth(),
							GAME_SCREEN_HEIGHT - spaceShipSprite.getHeight());
		}
		// Three seconds with quad ease-in, so the ship starts slowly and speeds up; the single
		// PathModifier spreads that time over both legs.
		spaceShipSprite.registerEntityModifier(new PathModifier(3, lastMove,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier,
							IEntity pItem) {
						// The level is torn down before the next one loads; clearScene itself runs
						// later, on the update thread.
						clearScene(false);
						sceneManager.loadNextLevel(nextLevel);
					}
				}, EaseQuadIn.getInstance()));

	}

	/**
	 * Puts up a 3.5-second shield; with resetPosition the ship also returns to x 7, mid-height.
	 * Every call attaches its own shield sprite and timer.
	 */
	private void protectShip(boolean resetPosition) {

		if (resetPosition) {
			spaceShipSprite
					.setPosition(
							7,
							GAME_SCREEN_HEIGHT / 2
									- this.mainActivity.spaceShipRegion
											.getWidth() / 2);
		}
		isProtected = true;
		// Margins of 7 and 8 match the shield's offset from the ship, so the shield sprite, drawn
		// at (x - 7, y - 8), stays inside the playfield while the ship moves.
		maxLeft = 7;
		maxDown = 8;

		final AnimatedSprite shield = new AnimatedSprite(
				spaceShipSprite.getX() - 7, spaceShipSprite.getY() - 8,
				this.mainActivity.shieldTextureRegion,
				this.mainActivity.getVertexBufferObjectManager());

		if (!BACKGROUND_TYPE)
			shield.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
					COLOR_BLUE / 255f);
		background.attachChild(shield);
		shield.animate(100);

		// Keeps the shield on the ship every frame; the ship is not its parent, so it has to be
		// moved here.
		shield.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				shield.setPosition(spaceShipSprite.getX() - 7,
						spaceShipSprite.getY() - 8);
			}
		});

		// The shield lasts 3.5 s. After that the movement margins return to 0 and hits count
		// again, except on the exit flight after the boss.
		shield.registerUpdateHandler(new TimerHandler(3.5f, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						maxLeft = 0;
						maxDown = 0;
						isProtected = gameFinished;

						destroyEntity(shield); // remove shield from scene
					}
				}));

	}

	/**
	 * Plays one explosion centred on the given box. Example: a box at x 100, 20 wide, with a
	 * 64-wide explosion gives 100 + 10 - 32 = 78.
	 */
	private void addExplosion(float x, float y, float width, float height) {
		// Start explosion (anchored at the topleft position)
		final AnimatedSprite explosion = new AnimatedSprite(x + width / 2
				- this.mainActivity.explosionRegion.getWidth() / 2, y + height
				/ 2 - this.mainActivity.explosionRegion.getHeight() / 2,
				this.mainActivity.explosionRegion,
				this.mainActivity.getVertexBufferObjectManager());
		if (!BACKGROUND_TYPE)
			explosion.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
					COLOR_BLUE / 255f);
		// Runs at 100 ms per frame. After the first pass through the frames the sprite is hidden
		// at once and queued for removal, so the loop is never seen twice.
		explosion.animate(100, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
			}

			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				explosion.setVisible(false);

				destroyEntity(explosion);
			}

			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			}
		});
		background.attachChild(explosion);
	}

	/**
	 * Shows heart i when i < lifesCount; for example, 3 lives show hearts 0 to 2 and hide heart 3.
	 * Any count of 4 or more shows all four.
	 */
	public void setHearts() {
		for (int i = 0; i < 4; i++) {
			if (i > this.mainActivity.lifesCount - 1) {
				heartsArray[i].setVisible(false);
			} else {
				heartsArray[i].setVisible(true);
			}
		}
	}

	/**
	 * Lays out invisible touch areas on the 480 by 800 grid, in three 160-wide columns at x 0, 160
	 * and 320. Fire is in row 460, special attack in row 550, up in row 640, and left, down and
	 * right in row 720, plus a larger menu area in the middle. Every handler returns true,
	 * consuming the touch.
	 */
	private void initButtons() {

		Rectangle button1 = new Rectangle(0, 460, 160, 90,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					if (levelSceneTemplate.this.mainActivity.playSounds)
						levelSceneTemplate.this.mainActivity.shotSound.play();

					// Touching a control resumes the scene if the menu button has paused it.
					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					// A plain shot leaves from the ship's right edge, 3 above its vertical middle,
					// so the 6-high bullet is centred; button3 on the right runs the same code.
					Bullet bullet = new Bullet(spaceShipSprite.getX()
							+ spaceShipSprite.getBaseWidth(),
							spaceShipSprite.getY()
									+ spaceShipSprite.getHeight() / 2 - 3, 14,
							6, mainActivity.simpleBulletRegion,
							getVertexBufferObjectManager(), 0, GAME_SCREEN_WIDTH,
							enemyList, GAME_SCREEN_WIDTH, bossSprite);
					if (!BACKGROUND_TYPE)
						bullet.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
								COLOR_BLUE / 255f);
					bulletList.add(bullet);
					background.attachChild(bullet);

					break;
				}
				return true;
			}
		};
		button1.setVisible(false);
		myScene.attachChild(button1);
		myScene.registerTouchArea(button1);

		Rectangle button3 = new Rectangle(320, 460, 160, 90,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					if (levelSceneTemplate.this.mainActivity.playSounds)
						levelSceneTemplate.this.mainActivity.shotSound.play();

					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					Bullet bullet = new Bullet(spaceShipSprite.getX()
							+ spaceShipSprite.getBaseWidth(),
							spaceShipSprite.getY()
									+ spaceShipSprite.getHeight() / 2 - 3, 14,
							6, mainActivity.simpleBulletRegion,
							getVertexBufferObjectManager(), 0, GAME_SCREEN_WIDTH,
							enemyList, GAME_SCREEN_WIDTH, bossSprite);
					if (!BACKGROUND_TYPE)
						bullet.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
								COLOR_BLUE / 255f);
					bulletList.add(bullet);
					background.attachChild(bullet);

					break;
				}
				return true;
			}
		};
		button3.setVisible(false);
		myScene.attachChild(button3);
		myScene.registerTouchArea(button3);

		// Special attack fires only while charges remain; the charge is taken and the counter
		// updated before the bullet is built.
		Rectangle button4 = new Rectangle(0, 550, 160, 90,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					if (mainActivity.bonusAttackCount > 0) {
						mainActivity.bonusAttackCount -= 1;
						bonusText.setText(String.format("%02d",
								mainActivity.bonusAttackCount));

						Bullet bullet = null;

						switch (mainActivity.bonusAttackType) {
						case 0:
							if (mainActivity.playSounds)
								mainActivity.specialBulletSound.play();

							// Advanced shot, 26 by 18, raised 9 so it is centred on the ship.
							bullet = new Bullet(spaceShipSprite.getX()
									+ spaceShipSprite.getBaseWidth() + 3,
									spaceShipSprite.getY()
											+ spaceShipSprite.getHeight() / 2 - 9,
									26,
									18,
									mainActivity.advancedBulletRegion,
									getVertexBufferObjectManager(), 3, GAME_SCREEN_WIDTH,
									enemyList, GAME_SCREEN_WIDTH, bossSprite);

							break;
						case 1:
							if (mainActivity.playSounds)
								mainActivity.specialBulletSound.play();
							// Laser, 6 high; its width is GAME_SCREEN_WIDTH minus the ship's x, so
							// it spans from the ship at least to the playfield's right edge.
							bullet = new Bullet(spaceShipSprite.getX()
									+ spaceShipSprite.getBaseWidth() + 3,
									spaceShipSprite.getY()
											+ spaceShipSprite.getHeight() / 2 - 3,
									GAME_SCREEN_WIDTH - spaceShipSprite.getX(),
									6,
									mainActivity.laserBulletRegion,
									getVertexBufferObjectManager(), 1, GAME_SCREEN_WIDTH,
									enemyList, GAME_SCREEN_WIDTH, bossSprite);
							break;
						case 2:
							if (mainActivity.playSounds)
								mainActivity.wallBulletSound.play();
							// The wall bullet starts at y 0 and covers the full playfield height.
							bullet = new Bullet(spaceShipSprite.getX()
									+ spaceShipSprite.getBaseWidth(), 0, 6,
									GAME_SCREEN_HEIGHT, mainActivity.wallBulletRegion,
									getVertexBufferObjectManager(), 2, GAME_SCREEN_WIDTH,
									enemyList, GAME_SCREEN_WIDTH, bossSprite);
							break;
						default:
							break;
						}
						;

						if (!BACKGROUND_TYPE)
							bullet.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
									COLOR_BLUE / 255f);
						bulletList.add(bullet);
						background.attachChild(bullet);
					}

					break;
				}
				return true;
			}
		};
		button4.setVisible(false);
		myScene.attachChild(button4);
		myScene.registerTouchArea(button4);

		// button5
		Rectangle button6 = new Rectangle(320, 550, 160, 90,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					// The same special-attack handler as button4, for the right column.
					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					if (mainActivity.bonusAttackCount > 0) {
						mainActivity.bonusAttackCount -= 1;
						bonusText.setText(String.format("%02d",
								mainActivity.bonusAttackCount));

						Bullet bullet = null;

						switch (mainActivity.bonusAttackType) {
						case 0:
							if (mainActivity.playSounds)
								mainActivity.specialBulletSound.play();

							bullet = new Bullet(spaceShipSprite.getX()
									+ spaceShipSprite.getBaseWidth() + 3,
									spaceShipSprite.getY()
											+ spaceShipSprite.getHeight() / 2 - 9,
									26,
									18,
									mainActivity.advancedBulletRegion,
									getVertexBufferObjectManager(), 3, GAME_SCREEN_WIDTH,
									enemyList, GAME_SCREEN_WIDTH, bossSprite);

							break;
						case 1:
							if (mainActivity.playSounds)
								mainActivity.specialBulletSound.play();
							bullet = new Bullet(spaceShipSprite.getX()
									+ spaceShipSprite.getBaseWidth() + 3,
									spaceShipSprite.getY()
											+ spaceShipSprite.getHeight() / 2 - 3,
									GAME_SCREEN_WIDTH - spaceShipSprite.getX(),
									6,
									mainActivity.laserBulletRegion,
									getVertexBufferObjectManager(), 1, GAME_SCREEN_WIDTH,
									enemyList, GAME_SCREEN_WIDTH, bossSprite);
							break;
						case 2:
							if (mainActivity.playSounds)
								mainActivity.wallBulletSound.play();
							bullet = new Bullet(spaceShipSprite.getX()
									+ spaceShipSprite.getBaseWidth(), 0, 6,
									GAME_SCREEN_HEIGHT, mainActivity.wallBulletRegion,
									getVertexBufferObjectManager(), 2, GAME_SCREEN_WIDTH,
									enemyList, GAME_SCREEN_WIDTH, bossSprite);
							break;
						default:
							break;
						}
						;

						if (!BACKGROUND_TYPE)
							bullet.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f,
									COLOR_BLUE / 255f);
						bulletList.add(bullet);
						background.attachChild(bullet);
					}

					break;
				}
				return true;
			}
		};
		button6.setVisible(false);
		myScene.attachChild(button6);
		myScene.registerTouchArea(button6);

		// button7

		Rectangle button7 = new Rectangle(0, 640, 160, 80,
				this.mainActivity.getVertexBufferObjectManager()) {
			// Consumes touches and does nothing else.
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return true;
			}
		};
		button7.setVisible(false);
		myScene.attachChild(button7);
		myScene.registerTouchArea(button7);

		// button8
		Rectangle button8 = new Rectangle(160, 640, 160, 80,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					// Pressing a direction clears the other three, so only one direction is active
					// at a time.
					moveUp = true;
					moveLeft = false;
					moveRight = false;
					moveDown = false;
					break;
				// Releasing clears only this button's flag.
				case TouchEvent.ACTION_UP:
					moveUp = false;
					break;
				}
				return true;
			}
		};
		button8.setVisible(false);
		myScene.attachChild(button8);
		myScene.registerTouchArea(button8);

		// button9
		Rectangle button9 = new Rectangle(320, 640, 160, 80,
				this.mainActivity.getVertexBufferObjectManager()) {
			// Like button7, it consumes touches and does nothing else.
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				return true;
			}
		};
		button9.setVisible(false);
		myScene.attachChild(button9);
		myScene.registerTouchArea(button9);

		// button_plus on Android keyboard
		Rectangle button_plus = new Rectangle(0, 720, 160, 80,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					moveLeft = true;
					moveRight = false;
					moveUp = false;
					moveDown = false;
					break;
				case TouchEvent.ACTION_UP:
					moveLeft = false;
					break;
				}

				return true;
			}
		};
		button_plus.setVisible(false);
		myScene.attachChild(button_plus);
		myScene.registerTouchArea(button_plus);

		// button0 on Android keyboard

		Rectangle button0 = new Rectangle(160, 720, 160, 80,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					moveDown = true;
					moveLeft = false;
					moveRight = false;
					moveUp = false;
					break;
				case TouchEvent.ACTION_UP:
					moveDown = false;
					break;
				}
				return true;
			}
		};
		button0.setVisible(false);
		myScene.attachChild(button0);
		myScene.registerTouchArea(button0);

		// button_hash on Android keyboard

		Rectangle button_hash = new Rectangle(320, 720, 160, 80,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					if (levelSceneTemplate.this.isIgnoreUpdate())
						levelSceneTemplate.this.setIgnoreUpdate(false);

					moveRight = true;
					moveLeft = false;
					moveDown = false;
					moveUp = false;
					break;
				case TouchEvent.ACTION_UP:
					moveRight = false;
					break;
				}
				return true;
			}
		};
		button_hash.setVisible(false);
		myScene.attachChild(button_hash);
		myScene.registerTouchArea(button_hash);

		// tmp back to menu button

		Rectangle menuButton = new Rectangle(20, 300, 350, 120,
				this.mainActivity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Pauses this scene's updates before the menu loads, so collisions and
					// movement stop. Touching any fire, special or direction control resumes them.
					levelSceneTemplate.this.setIgnoreUpdate(true);
					sceneManager.loadMenu(levelSceneTemplate.this);
					break;
				}
				return true;
			}
		};
		menuButton.setVisible(false);
		myScene.attachChild(menuButton);
		myScene.registerTouchArea(menuButton);

	}

}
