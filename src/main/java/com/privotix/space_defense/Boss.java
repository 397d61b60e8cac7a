/*
 * Builds and drives one boss of a level. initBoss picks one of eight sprite setups by bossType,
 * sets the starting life, and returns an animated sprite that first slides horizontally from its
 * start x to a column near the right screen edge. The repeating fire timers and the vertical
 * patrol loop are registered only from that slide's finish callback. Fire goes through shotBullet
 * and shotEnemy, which push new bullets and enemies into the level scene's shared lists and attach
 * them to its background. decreaseLife is the hit path and works on the sprite built by the last
 * initBoss call.
 */
package com.privotix.space_defense;

import static com.privotix.space_defense.levelSceneTemplate.COLOR_BLUE;
import static com.privotix.space_defense.levelSceneTemplate.COLOR_GREEN;
import static com.privotix.space_defense.levelSceneTemplate.COLOR_RED;
import static com.privotix.space_defense.levelSceneTemplate.GAME_SCREEN_HEIGHT;
import static com.privotix.space_defense.levelSceneTemplate.GAME_SCREEN_WIDTH;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.IPathModifierListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialInOut;

/**
 * Each initBoss call builds a fresh sprite into boss and resets life, so decreaseLife always acts
 * on the most recently built boss.
 */
public class Boss {
	private AnimatedSprite boss;
	private levelSceneTemplate levelScene;
	private SpaceDefenseActivity mainActivity;
	/**
	 * bossType selects the switch case in initBoss. x and y are the start position, and y is also
	 * the top point of every patrol path. life is set by initBoss, counted down by decreaseLife
	 * and, for case 7, read every frame.
	 */
	private int bossType, x, y, life;
	/**
	 * Overwritten by every shotEnemy call, so it only ever refers to the path of the most recently
	 * spawned enemy.
	 */
	private PathModifier pathMod4Enem;
	/**
	 * Seconds the entry slide from x to the right-hand column takes.
	 */
	private float moveXDuration;

	public Boss(levelSceneTemplate levelScene, SpaceDefenseActivity mainActivity, int bossType, int x, int y,
			float moveXDuration) {
		super();
		this.levelScene = levelScene;
		this.mainActivity = mainActivity;
		this.bossType = bossType;
		this.x = x;
		this.y = y;
		this.moveXDuration = moveXDuration;
	}

	/**
	 * Returns the new sprite for bossType 0 to 7 and null for any other value, in which case boss
	 * and life keep their previous values. Movement, timers and animation are already registered
	 * on the returned sprite, but this method does not attach it to any scene.
	 */
	public AnimatedSprite initBoss() {
		switch (bossType) {
		case 0:
			life = 50;
			boss = new AnimatedSprite(x, y, mainActivity.boss1Region, mainActivity.getVertexBufferObjectManager());
			// Tinting with the scene's colour constants, scaled from 0–255 to the 0–1 range
			// setColor takes, happens only when BACKGROUND_TYPE is false; bullets and spawned
			// enemies below follow the same rule.
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
			// Patrol goes from the top, down to where the sprite's bottom meets the screen bottom,
			// and back up, all at the same x as the slide's end, so the loop begins exactly where
			// the entry stopped without a jump.
			final PathModifier.Path path = new PathModifier.Path(3)
					.to(GAME_SCREEN_WIDTH - boss.getWidth() - 15, y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth() - 15, GAME_SCREEN_HEIGHT - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth() - 15, y);

			// Entry slide: only x changes, and y stays at the constructor's y, which is also the
			// first point of the patrol path.
			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth() - 15,
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// Repeats every 4 s for the rest of the boss's life; bullets start at
							// the sprite's left edge, vertically centred, so they follow the boss
							// as it patrols.
							boss.registerUpdateHandler(new TimerHandler(4, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));
							// The path ends at its first point, so each loop restart continues
							// without a jump.
							boss.registerEntityModifier(new LoopEntityModifier(new PathModifier(5f, path)));
						}
					}));
			// Cycles the sprite's frames at 200 ms per frame.
			boss.animate(200);
			return boss;
		case 1:
			// Same pattern as case 0, but the column sits flush with the right edge and bullets
			// come every 2 s.
			life = 60;
			boss = new AnimatedSprite(x, y, mainActivity.boss2Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);

			final PathModifier.Path path1 = new PathModifier.Path(3)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y).to(GAME_SCREEN_WIDTH - boss.getWidth(), GAME_SCREEN_HEIGHT - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth(),
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							boss.registerUpdateHandler(new TimerHandler(2, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));
							boss.registerEntityModifier(new LoopEntityModifier(new PathModifier(5f, path1)));
						}
					}));
			boss.animate(200);
			return boss;
		case 2:
			life = 80;
			boss = new AnimatedSprite(x, y, mainActivity.boss3Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);

			// The lowest point is 65% of the screen height minus the sprite height, so this boss
			// patrols only the upper part of the screen.
			final PathModifier.Path path2 = new PathModifier.Path(3)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), GAME_SCREEN_HEIGHT * 6.5f / 10 - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth(),
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							boss.registerUpdateHandler(new TimerHandler(3.5f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));

							// Half the period of the simple loops. This one instance is kept so it
							// can be wrapped in a new loop after each dash.
							final PathModifier modifier = new PathModifier(2.5f, path2);
							modifier.setPathModifierListener(new IPathModifierListener() {

								// Lives in the listener rather than in the loop, so it keeps
								// counting across loop restarts and dashes.
								int counter = 0;

								@Override
								public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
									// Waypoint 1 starts when the sprite reaches the lowest point
									// of the path, so counter counts arrivals at the bottom.
									if (pWaypointIndex == 1) {
										counter++;
										// On every fourth arrival (counter 4, 8, 12 …) the patrol
										// is interrupted for a dash.
										if (counter % 4 == 0) {
											// Removes the running patrol loop so it cannot compete
											// with the dash over the position; the fire timer is
											// an update handler, not an entity modifier, so it
											// keeps firing during the dash.
											boss.clearEntityModifiers();
											// Seven-second dash from the current bottom point left
											// to x = 0 and back, eased at both ends.
											boss.registerEntityModifier(new PathModifier(7, new PathModifier.Path(3)
													.to(boss.getX(), boss.getY()).to(0, boss.getY())
													.to(boss.getX(), boss.getY()), new IPathModifierListener() {

												@Override
												public void onPathWaypointStarted(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathWaypointFinished(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
												}

												@Override
												public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
													// After the dash the same patrol modifier is wrapped
													// in a new loop; counter keeps its value, so the
													// next dash comes four arrivals later.
													boss.registerEntityModifier(new LoopEntityModifier(modifier));
												}
											}, EaseExponentialInOut.getInstance()));
										}
									}
								}

								@Override
								public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
										int pWaypointIndex) {
								}

								@Override
								public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
								}

								@Override
								public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
								}
							});
							// First registration of the patrol; every later one happens from the
							// dash's finish callback.
							boss.registerEntityModifier(new LoopEntityModifier(modifier));
						}
					}));

			boss.animate(200);
			return boss;
		case 3:
			life = 70;
			boss = new AnimatedSprite(x, y, mainActivity.boss4Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
			// Column and path sit 30 px left of the right edge; the lowest point is 80% of the
			// screen height minus the sprite height.
			final PathModifier.Path path3 = new PathModifier.Path(3)
					.to(GAME_SCREEN_WIDTH - boss.getWidth() - 30, y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth() - 30, GAME_SCREEN_HEIGHT * 8 / 10 - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth() - 30, y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth() - 30,
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							boss.registerUpdateHandler(new TimerHandler(2, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));
							// A second, independent timer: every 5 s an enemy10Region enemy is
							// launched from the boss's left edge, alongside the bullets every 2 s.
							boss.registerUpdateHandler(new TimerHandler(5, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotEnemy(boss.getX(), boss.getY() + boss.getHeight() / 2,
											mainActivity.enemy10Region, 1, 3f);
								}
							}));
							boss.registerEntityModifier(new LoopEntityModifier(new PathModifier(5f, path3)));
						}
					}));
			boss.animate(200);
			return boss;
		case 4:
			life = 100;
			boss = new AnimatedSprite(x, y, mainActivity.boss5Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
			final PathModifier.Path path4 = new PathModifier.Path(3)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), GAME_SCREEN_HEIGHT - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth(),
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							boss.registerUpdateHandler(new TimerHandler(3, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));
							boss.registerUpdateHandler(new TimerHandler(4, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									// Start x is shifted left by the region width, so the spawned
									// enemy appears just left of the boss instead of on top of it.
									shotEnemy(boss.getX() - mainActivity.enemy8Region.getWidth(),
											boss.getY() + boss.getHeight() / 2, mainActivity.enemy8Region, 1, 3f);

								}
							}));

							final PathModifier modifier = new PathModifier(2.5f, path4);
							modifier.setPathModifierListener(new IPathModifierListener() {

								int counter = 0;

								@Override
								public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
									if (pWaypointIndex == 1) {
										counter++;
										// Same dash rule as case 2: every fourth arrival at the
										// bottom.
										if (counter % 4 == 0) {
											boss.clearEntityModifiers();
											boss.registerEntityModifier(new PathModifier(7, new PathModifier.Path(3)
													.to(boss.getX(), boss.getY()).to(0, boss.getY())
													.to(boss.getX(), boss.getY()), new IPathModifierListener() {

												@Override
												public void onPathWaypointStarted(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathWaypointFinished(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
												}

												@Override
												public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
													boss.registerEntityModifier(new LoopEntityModifier(modifier));
												}
											}, EaseExponentialInOut.getInstance()));
										}
									}
								}

								@Override
								public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
										int pWaypointIndex) {
								}

								@Override
								public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
								}

								@Override
								public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
								}
							});
							boss.registerEntityModifier(new LoopEntityModifier(modifier));
						}
					}));

			boss.animate(200);
			return boss;
		case 5:
			life = 60;
			boss = new AnimatedSprite(x, y, mainActivity.boss6Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
			final PathModifier.Path path5 = new PathModifier.Path(3).to(GAME_SCREEN_WIDTH - boss.getWidth(), y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), GAME_SCREEN_HEIGHT - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth(),
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							boss.registerUpdateHandler(new TimerHandler(3, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));
							boss.registerUpdateHandler(new TimerHandler(4, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotEnemy(boss.getX() - mainActivity.enemy6Region.getWidth(),
											boss.getY() + boss.getHeight() / 2, mainActivity.enemy6Region, 1, 3f);

								}
							}));

							final PathModifier modifier = new PathModifier(2.5f, path5);
							modifier.setPathModifierListener(new IPathModifierListener() {

								int counter = 0;

								@Override
								public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
									if (pWaypointIndex == 1) {
										counter++;
										if (counter % 4 == 0) {
											boss.clearEntityModifiers();
											// Four-point dash: first off the right edge to screen
											// width plus the sprite width, then across to x = 0,
											// then back to the start, still 7 s in total with
											// easing.
											boss.registerEntityModifier(new PathModifier(7, new PathModifier.Path(4)
													.to(boss.getX(), boss.getY())
													.to(GAME_SCREEN_WIDTH + boss.getWidth(), boss.getY()).to(0, boss.getY())
													.to(boss.getX(), boss.getY()), new IPathModifierListener() {

												@Override
												public void onPathWaypointStarted(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathWaypointFinished(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
												}

												@Override
												public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
													boss.registerEntityModifier(new LoopEntityModifier(modifier));
												}
											}, EaseExponentialInOut.getInstance()));
										}
									}
								}

								@Override
								public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
										int pWaypointIndex) {
								}

								@Override
								public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
								}

								@Override
								public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
								}
							});
							boss.registerEntityModifier(new LoopEntityModifier(modifier));
						}
					}));

			boss.animate(200);
			return boss;
		case 6:
			life = 70;
			boss = new AnimatedSprite(x, y, mainActivity.boss7Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
			// Lowest point stays 50 px above where the sprite would touch the screen bottom.
			final PathModifier.Path path6 = new PathModifier.Path(3).to(GAME_SCREEN_WIDTH - boss.getWidth(), y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), GAME_SCREEN_HEIGHT - boss.getHeight() - 50)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth(),
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// Bullets every 1.5 s and no enemy spawns.
							boss.registerUpdateHandler(new TimerHandler(1.5f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotBullet(boss.getX(), boss.getY() + boss.getHeight() / 2);
								}
							}));

							final PathModifier modifier = new PathModifier(2.5f, path6);
							modifier.setPathModifierListener(new IPathModifierListener() {

								int counter = 0;

								@Override
								public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex) {
									if (pWaypointIndex == 1) {
										counter++;
										// Dashes more often than the other cases: on every third
										// arrival at the bottom instead of every fourth.
										if (counter % 3 == 0) {
											boss.clearEntityModifiers();
											boss.registerEntityModifier(new PathModifier(7, new PathModifier.Path(4)
													.to(boss.getX(), boss.getY())
													.to(GAME_SCREEN_WIDTH + boss.getWidth(), boss.getY()).to(0, boss.getY())
													.to(boss.getX(), boss.getY()), new IPathModifierListener() {

												@Override
												public void onPathWaypointStarted(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathWaypointFinished(PathModifier pPathModifier,
														IEntity pEntity, int pWaypointIndex) {
												}

												@Override
												public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
												}

												@Override
												public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
													boss.registerEntityModifier(new LoopEntityModifier(modifier));
												}
											}, EaseExponentialInOut.getInstance()));
										}
									}
								}

								@Override
								public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
										int pWaypointIndex) {
								}

								@Override
								public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
								}

								@Override
								public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
								}
							});
							boss.registerEntityModifier(new LoopEntityModifier(modifier));
						}
					}));

			boss.animate(200);
			return boss;
		case 7:
			// Two-phase boss. It starts with 170 life, and the handler below switches to a second
			// pattern once life is 100 or less, i.e. after 70 damage.
			life = 170;
			boss = new AnimatedSprite(x, y, mainActivity.boss8Region, mainActivity.getVertexBufferObjectManager());
			if (!levelScene.BACKGROUND_TYPE)
				boss.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
			final PathModifier.Path path7 = new PathModifier.Path(3).to(GAME_SCREEN_WIDTH - boss.getWidth(), y)
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), GAME_SCREEN_HEIGHT - boss.getHeight())
					.to(GAME_SCREEN_WIDTH - boss.getWidth(), y);

			boss.registerEntityModifier(new MoveXModifier(moveXDuration, x, GAME_SCREEN_WIDTH - boss.getWidth(),
					new IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// No patrol path here: after the slide the boss stays put and, every
							// second, launches two enemy2Region enemies at the fixed heights 70
							// and 10, whatever the boss's own y is.
							boss.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									shotEnemy(boss.getX() - mainActivity.enemy2Region.getWidth(), 70f,
											mainActivity.enemy2Region, 1, 0.01f);
									shotEnemy(boss.getX() - mainActivity.enemy2Region.getWidth(), 10f,
											mainActivity.enemy2Region, 1, 0.01f);
								}
							}));
						}
					}));

			// Runs every frame; moveStarted makes the phase switch happen once, however far life
			// keeps dropping.
			boss.registerUpdateHandler(new IUpdateHandler() {
				boolean moveStarted = false;

				@Override
				public void reset() {
				}

				@Override
				public void onUpdate(float pSecondsElapsed) {
					// With 170 starting life and hits of 10, the seventh hit (170 → 100) triggers
					// this.
					if (life <= 100 && !moveStarted) {
						moveStarted = true;
						// Forced visible because the clear two lines below also drops any pending
						// re-show timer from decreaseLife, which would otherwise leave the boss
						// hidden.
						boss.setVisible(true);
						// Stops the entry slide if it is still running; the next line removes the
						// one-second spawn timer and this handler itself before the second-phase
						// timer is installed.
						boss.clearEntityModifiers();
						boss.clearUpdateHandlers();
						// First fires after 1 s; the callback then raises its own interval to 10
						// s, so every later sweep starts 10 s after the previous one.
						TimerHandler tHandler = new TimerHandler(1f, true, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								pTimerHandler.setTimerSeconds(10f);
								// Seven-second sweep from the current spot to two sprite widths
								// past the screen width, fully off screen, and back.
								boss.registerEntityModifier(new PathModifier(7, new PathModifier.Path(3).to(boss.getX(),
										boss.getY()).to(GAME_SCREEN_WIDTH + 2 * boss.getWidth(), boss.getY()).to(
										boss.getX(), boss.getY()), new IPathModifierListener() {

									@Override
									public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity,
											int pWaypointIndex) {
										// Waypoint 1 starts when the boss reaches the off-screen
										// point, so the wave is released while it is out of view.
										// The wave is a 3 × 3 grid: columns at screen width plus
										// zero, one and two region widths, and rows at y = 0, 5 +
										// h and 10 + 2h, where h is the atlas height.
										if (pWaypointIndex == 1) {
											shotEnemy(GAME_SCREEN_WIDTH, 0, mainActivity.enemy12Region, 1, 0.01f);
											shotEnemy(GAME_SCREEN_WIDTH, 5 + mainActivity.enemy12Atlas.getHeight(),
													mainActivity.enemy12Region, 1, 0.01f);
											shotEnemy(GAME_SCREEN_WIDTH, 10 + 2 * mainActivity.enemy12Atlas.getHeight(),
													mainActivity.enemy12Region, 1, 0.01f);
											shotEnemy(GAME_SCREEN_WIDTH + mainActivity.enemy12Region.getWidth(), 0,
													mainActivity.enemy12Region, 1, 0.1f);
											shotEnemy(GAME_SCREEN_WIDTH + mainActivity.enemy12Region.getWidth(), 5
													+ mainActivity.enemy12Atlas.getHeight(), mainActivity.enemy12Region,
													1, 0.1f);
											shotEnemy(GAME_SCREEN_WIDTH + mainActivity.enemy12Region.getWidth(), 10
													+ 2 * mainActivity.enemy12Atlas.getHeight(),
													mainActivity.enemy12Region, 1, 0.1f);
											shotEnemy(GAME_SCREEN_WIDTH + 2 * mainActivity.enemy12Region.getWidth(),
													0, mainActivity.enemy12Region, 1, 0.19f);
											shotEnemy(GAME_SCREEN_WIDTH + 2 * mainActivity.enemy12Region.getWidth(), 5
													+ mainActivity.enemy12Atlas.getHeight(), mainActivity.enemy12Region,
													1, 0.19f);
											shotEnemy(GAME_SCREEN_WIDTH + 2 * mainActivity.enemy12Region.getWidth(),
													10 + 2 * mainActivity.enemy12Atlas.getHeight(),
													mainActivity.enemy12Region, 1, 0.19f);
										}
									}

									@Override
									public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
											int pWaypointIndex) {
									}

									@Override
									public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
									}

									@Override
									public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
									}
								}));
							}
						});
						boss.registerUpdateHandler(tHandler);
					}
				}
			});

			boss.animate(200);

			return boss;
		default:
			// Unknown type: nothing is built.
			return null;
		}
	}

	private void shotBullet(float x, float y) {
		// The bullet is 14 × 6 and flies left until it reaches x = -12, where it is destroyed.
		Bullet bullet = new Bullet(x, y, 14f, 6f, mainActivity.simpleBulletRegion, mainActivity.getVertexBufferObjectManager(),
				0, GAME_SCREEN_WIDTH, levelScene.enemyList, -12, null);
		if (!levelScene.BACKGROUND_TYPE)
			bullet.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
		// Adding the bullet to enemyBulletList and attaching it to background are separate steps;
		// the attach is what puts it in the drawn scene.
		levelScene.enemyBulletList.add(bullet);
		levelScene.background.attachChild(bullet);
	}

	/**
	 * Launches one enemy at (x, y) that travels straight left to x = -60.
	 */
	private void shotEnemy(float x, float y, ITiledTextureRegion region, int life, float moveXDuration) {
		// Zero-distance move from x to x over 0.01 s, handed to Enemy as its first modifier; the
		// actual travel comes from the path below.
		MoveXModifier modifier = new MoveXModifier(0.01f, x, x);

		// Duration scales with the start x. An enemy spawned at x = 500 takes 0.012 × 500 = 6 s to
		// cover the 560 px to -60, so enemies spawned further right get longer durations.
		pathMod4Enem = new PathModifier(0.012f * x, new PathModifier.Path(2).to(x, y).to(-60, y));
		Enemy enemy = new Enemy(x, y, region, mainActivity.getVertexBufferObjectManager(), 1, modifier, pathMod4Enem, 0f, 0f, 0);
		if (!levelScene.BACKGROUND_TYPE)
			enemy.setColor(COLOR_RED / 255f, COLOR_GREEN / 255f, COLOR_BLUE / 255f);
		enemy.animate(100);
		// Spawned enemies join the same enemyList that every shotBullet call hands to its Bullet.
		levelScene.enemyList.add(enemy);
		levelScene.background.attachChild(enemy);
	}

	/**
	 * Applies one hit. It hides the sprite for 0.1 s as a flash, subtracts decrease from life and
	 * returns true once life is zero or below. For case 0 (50 life) and hits of 10, the fifth call
	 * returns true, and later calls keep returning true as life goes negative. Needs a prior
	 * non-null initBoss result, because boss is dereferenced.
	 */
	public boolean decreaseLife(int decrease) {
		boss.setVisible(false);
		// One-shot timer (no repeat flag) that makes the sprite visible again; a new one is
		// registered on every hit.
		boss.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				boss.setVisible(true);
			}
		}));
		return (life -= decrease) <= 0;
	}
}
