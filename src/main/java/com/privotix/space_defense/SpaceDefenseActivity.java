/*
 * Sets up the game's AndEngine activity. It sizes a full-screen camera from the display, reads the
 * sound and vibration settings from preferences and builds the engine options. It then loads every
 * font, texture region and sound the game uses into public fields and hands control to a menu
 * scene. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in that
 * order. So density, camera and settings exist before resources load, and all loaded fields exist
 * before any scene reads them through this activity. The life, score and bonus counters are public
 * game state that scenes can read and change through that same activity reference.
 */
package com.privotix.space_defense;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.debug.Debug;

public class SpaceDefenseActivity extends SimpleLayoutGameActivity {
	/**
	 * Screen size in pixels, filled in onCreateEngineOptions; being static it is shared by every
	 * instance of the activity and stays zero until that method runs.
	 */
	private static int CAMERA_WIDTH;
	private static int CAMERA_HEIGHT;
	/**
	 * Copied straight from the screen width and height, so these hold display pixel sizes, not
	 * scale ratios.
	 */
	public int SPRITE_X_SCALE;
	public int SPRITE_Y_SCALE;

	/**
	 * Static camera covering the whole display from the origin, created once per
	 * onCreateEngineOptions call.
	 */
	private static Camera camera;
	public Font scoreFont;
	public Font scoreFontBlack;
	public Font mainFont;

	public BitmapTextureAtlas scrollBarAtlas;
	public ITextureRegion scrollBarRegion;

	public BitmapTextureAtlas topScoreAtlas;
	public ITextureRegion topScoreRegion;

	public BitmapTextureAtlas lifeBitmapAtlas;
	public ITextureRegion lifeTextureRegion;

	public BitmapTextureAtlas bigLifeBitmapAtlas;
	public ITextureRegion bigLifeTextureRegion;

	public BitmapTextureAtlas spaceShipAtlas;
	public ITextureRegion spaceShipRegion;

	public BitmapTextureAtlas bckgTextureAtlas;
	public ITextureRegion bckgTextureRegion;

	public BitmapTextureAtlas shieldBitmapAtlas;
	public ITiledTextureRegion shieldTextureRegion;

	public BitmapTextureAtlas bonusTypesAtlas;
	public ITiledTextureRegion bonusTypesRegion;

	public BitmapTextureAtlas bonusAtlas;
	public ITiledTextureRegion bonusRegion;

	public BitmapTextureAtlas explosionAtlas;
	public ITiledTextureRegion explosionRegion;

	public BitmapTextureAtlas simpleBulletAtlas;
	public ITextureRegion simpleBulletRegion;

	public BitmapTextureAtlas laserBulletAtlas;
	public ITextureRegion laserBulletRegion;

	public BitmapTextureAtlas wallBulletAtlas;
	public ITextureRegion wallBulletRegion;

	public BitmapTextureAtlas advancedBulletAtlas;
	public ITextureRegion advancedBulletRegion;

	public BitmapTextureAtlas enemy1Atlas;
	public ITiledTextureRegion enemy1Region;

	public BitmapTextureAtlas enemy2Atlas;
	public ITiledTextureRegion enemy2Region;

	public BitmapTextureAtlas enemy3Atlas;
	public ITiledTextureRegion enemy3Region;

	public BitmapTextureAtlas enemy4Atlas;
	public ITiledTextureRegion enemy4Region;

	public BitmapTextureAtlas enemy5Atlas;
	public ITiledTextureRegion enemy5Region;

	public BitmapTextureAtlas enemy6Atlas;
	public ITiledTextureRegion enemy6Region;

	public BitmapTextureAtlas enemy7Atlas;
	public ITiledTextureRegion enemy7Region;

	public BitmapTextureAtlas enemy8Atlas;
	public ITiledTextureRegion enemy8Region;

	public BitmapTextureAtlas enemy9Atlas;
	public ITiledTextureRegion enemy9Region;

	public BitmapTextureAtlas enemy10Atlas;
	public ITiledTextureRegion enemy10Region;

	public BitmapTextureAtlas enemy11Atlas;
	public ITiledTextureRegion enemy11Region;

	public BitmapTextureAtlas enemy12Atlas;
	public ITiledTextureRegion enemy12Region;

	public BitmapTextureAtlas boss1Atlas;
	public ITiledTextureRegion boss1Region;

	public BitmapTextureAtlas boss2Atlas;
	public ITiledTextureRegion boss2Region;

	public BitmapTextureAtlas boss3Atlas;
	public ITiledTextureRegion boss3Region;

	public BitmapTextureAtlas boss4Atlas;
	public ITiledTextureRegion boss4Region;

	public BitmapTextureAtlas boss5Atlas;
	public ITiledTextureRegion boss5Region;

	public BitmapTextureAtlas boss6Atlas;
	public ITiledTextureRegion boss6Region;

	public BitmapTextureAtlas boss7Atlas;
	public ITiledTextureRegion boss7Region;

	public BitmapTextureAtlas boss8Atlas;
	public ITiledTextureRegion boss8Region;

	/**
	 * Instance initializers run after the static wall fields below are set at class load, so this
	 * evaluates to 425 - 53 = 372 and the height to 255 - 63 = 192, even though the walls are
	 * declared later in the file.
	 */
	public int GAME_SCREEN_WIDTH = RIGHT_WALL - LEFT_WALL;
	public int GAME_SCREEN_HEIGHT = DOWN_WALL - UP_WALL;

	/**
	 * Starting values for a new activity: three of each life kind, three bonus attacks, score 0
	 * and bonus type 0; this class never writes them again after construction.
	 */
	public int lifesCount = 3;
	public int bigLifesCount = 3;
	public int score = 0;
	public int bonusAttackCount = 3;
	public int bonusAttackType = 0;
	//Sounds
	public Sound specialBulletSound;
	public Sound wallBulletSound;
	public Sound dieSound;
	public Sound shotSound;
	public Sound getBonusSound;
	public Sound bestScoreSound;

	/**
	 * Play-area bounds in pixels; they are private, so within the program only this class reads
	 * them, to derive GAME_SCREEN_WIDTH and GAME_SCREEN_HEIGHT.
	 */
	private static int LEFT_WALL = 53;
	private static int RIGHT_WALL = 425;
	private static int UP_WALL = 63;
	private static int DOWN_WALL = 255;

	/**
	 * Counts back presses for the whole life of the activity and is never reset, so the hint
	 * appears on the 3rd, 6th, 9th press and so on.
	 */
	private int backCounter = 0;

	/**
	 * Read from preferences once, in onCreateEngineOptions; later changes to the stored settings
	 * reach these fields only if some other code assigns them.
	 */
	public boolean playSounds;
	public boolean vibrate;

	/**
	 * Display density, in pixels per dp, used to turn the 50 dp height cut into pixels.
	 */
	public float scaleDensity;

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_layout;
	}

	/**
	 * Reused buffer that getMetrics fills; only onCreateEngineOptions reads it.
	 */
	DisplayMetrics mDM = new DisplayMetrics();

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The metrics must be filled before the pixel sizes and density below are read, or every
		// value would be zero.
		this.getWindowManager().getDefaultDisplay().getMetrics(mDM);
		/*
		 * When a network connection is available, cut 50dp of height
		 * (pixels = dp * density)
		 */
		CAMERA_WIDTH = mDM.widthPixels;
		CAMERA_HEIGHT = mDM.heightPixels;
		SPRITE_X_SCALE = CAMERA_WIDTH;
		SPRITE_Y_SCALE = CAMERA_HEIGHT;
		scaleDensity = mDM.density;
		// The camera shows the full display in pixels; only the render surface ratio below changes
		// with connectivity, not the camera size.
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// getPreferences returns a preferences file private to this activity, separate from any
		// app-wide defaults.
		final SharedPreferences sp = this.getPreferences(Context.MODE_PRIVATE);
		// A missing firstStart key reads as false, so on the first launch both settings are stored
		// as on and the flag is set; later launches keep whatever the user stored. Each write is
		// committed on its own, so the three changes are not applied as one.
		if (!sp.getBoolean("firstStart", false)) {
			sp.edit().putBoolean("settingsSoundState", true).commit();
			sp.edit().putBoolean("settingsShakesState", true).commit();
			sp.edit().putBoolean("firstStart", true).commit();
		}
		// The false defaults matter only when a key is missing; after the block above both keys
		// are normally present.
		playSounds = sp.getBoolean("settingsSoundState", false);
		vibrate = sp.getBoolean("settingsShakesState", false);

		EngineOptions options;
		// Worked example: at density 2.0 on a 1080 by 1920 display the ratio becomes 1080 by 1820
		// (1920 - 50 * 2.0); with no network the full 1080 by 1920 is used. Connectivity is
		// checked only here, so going online or offline later does not resize the surface.
		if (isConnected()) {

			options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT
							- (50 * scaleDensity)), camera);
		} else {
			options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		}
		// Setting needsSound is what enables the engine's sound manager, which onCreateResources
		// relies on to create the Sound objects.
		options.getTouchOptions().setNeedsMultiTouch(true);
		options.getAudioOptions().setNeedsSound(true);
		return options;
	}

	@Override
	protected void onCreateResources() {
		// Each factory's asset base path is global and applies to every later createFromAsset
		// call, so every setAssetBasePath below must stay ahead of the group of images it covers;
		// moving a load past one makes it look in the wrong folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("font/");
		final ITexture diceFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 100, 36, TextureOptions.BILINEAR);

		diceFontTexture.load();

		// Both score fonts use the same file, size and a 200 by 36 texture each; they differ only
		// in colour, black here and a custom RGB tint below, and each must be loaded before text
		// can use it.
		this.scoreFontBlack = FontFactory.createFromAsset(
				this.getFontManager(), this.getTextureManager(), 200, 36,
				this.getAssets(), "dice.ttf", 33, true, Color.BLACK);

		scoreFontBlack.load();

		this.scoreFont = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), 200, 36, this.getAssets(),
				"dice.ttf", 33, true, Color.rgb(115, 167, 129));
		scoreFont.load();

		// This font's texture is sized to the play area, 372 by 192 pixels, giving room for its
		// size-60 glyphs.
		this.mainFont = FontFactory.createFromAsset(this.getFontManager(),
				this.getTextureManager(), GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT,
				this.getAssets(), "coders_crux.ttf", 60, true, Color.WHITE);
		this.mainFont.load();

		// Each image gets its own atlas, placed at 0, 0 and sized for that image; load registers
		// the atlas with the texture manager so it is uploaded before sprites draw it.
		this.scrollBarAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				10, 25);
		scrollBarRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(scrollBarAtlas, this, "scrollBar.png", 0, 0);
		scrollBarAtlas.load();

		this.lifeBitmapAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				20, 20);
		lifeTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(lifeBitmapAtlas, this, "heart_life.png", 0, 0);
		lifeBitmapAtlas.load();

		this.bigLifeBitmapAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 20, 20);
		bigLifeTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bigLifeBitmapAtlas, this, "big_life.png", 0, 0);
		bigLifeBitmapAtlas.load();

		this.topScoreAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				64, 96);
		topScoreRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(topScoreAtlas, this, "topScore_sprite.png", 0,
						0);
		topScoreAtlas.load();

		this.bckgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				480, 800);
		bckgTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bckgTextureAtlas, this, "background.png", 0, 0);
		bckgTextureAtlas.load();

		this.spaceShipAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				50, 38);
		spaceShipRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(spaceShipAtlas, this, "space_ship.png", 0, 0);
		spaceShipAtlas.load();

		this.shieldBitmapAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 128, 54);
		// The last two arguments cut the image into 2 columns by 1 row, a two-frame tiled region
		// for animation; bonus_types below uses 3 columns and so has three frames.
		shieldTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(shieldBitmapAtlas, this,
						"ship_shield.png", 0, 0, 2, 1);
		shieldBitmapAtlas.load();

		this.bonusTypesAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				60, 20);
		bonusTypesRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bonusTypesAtlas, this,
						"bonus_types.png", 0, 0, 3, 1);
		bonusTypesAtlas.load();

		this.bonusAtlas = new BitmapTextureAtlas(this.getTextureManager(), 60,
				28);
		bonusRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bonusAtlas, this, "bonus.png", 0, 0, 2, 1);
		bonusAtlas.load();

		this.explosionAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				40, 20);
		explosionRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(explosionAtlas, this, "explosion.png", 0,
						0, 2, 1);
		explosionAtlas.load();

		// From here the images come from the bullets folder; the enemy and boss groups below
		// switch the path again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/bullets/");

		this.simpleBulletAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 12, 6);
		simpleBulletRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(simpleBulletAtlas, this, "simple_bullet.png",
						0, 0);
		simpleBulletAtlas.load();

		this.laserBulletAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 380, 6);
		laserBulletRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(laserBulletAtlas, this, "laser_bullet.png", 0,
						0);
		laserBulletAtlas.load();

		this.wallBulletAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 6, 192);
		wallBulletRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(wallBulletAtlas, this, "wall_bullet.png", 0,
						0);
		wallBulletAtlas.load();

		this.advancedBulletAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 26, 18);
		advancedBulletRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(advancedBulletAtlas, this,
						"advanced_bullet.png", 0, 0);
		advancedBulletAtlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/enemies/");

		// Every enemy and boss sheet below uses the same 2 by 1 split, so each one has exactly two
		// animation frames side by side.
		this.enemy1Atlas = new BitmapTextureAtlas(this.getTextureManager(), 80,
				30);
		enemy1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy1Atlas, this, "enemy1.png", 0, 0, 2,
						1);
		enemy1Atlas.load();

		this.enemy2Atlas = new BitmapTextureAtlas(this.getTextureManager(), 60,
				35);
		enemy2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy2Atlas, this, "enemy2.png", 0, 0, 2,
						1);
		enemy2Atlas.load();

		this.enemy3Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90,
				25);
		enemy3Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy3Atlas, this, "enemy3.png", 0, 0, 2,
						1);
		enemy3Atlas.load();

		this.enemy4Atlas = new BitmapTextureAtlas(this.getTextureManager(), 80,
				25);
		enemy4Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy4Atlas, this, "enemy4.png", 0, 0, 2,
						1);
		enemy4Atlas.load();

		this.enemy5Atlas = new BitmapTextureAtlas(this.getTextureManager(), 70,
				21);
		enemy5Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy5Atlas, this, "enemy5.png", 0, 0, 2,
						1);
		enemy5Atlas.load();

		this.enemy6Atlas = new BitmapTextureAtlas(this.getTextureManager(), 90,
				25);
		enemy6Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy6Atlas, this, "enemy6.png", 0, 0, 2,
						1);
		enemy6Atlas.load();

		this.enemy7Atlas = new BitmapTextureAtlas(this.getTextureManager(), 56,
				36);
		enemy7Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy7Atlas, this, "enemy7.png", 0, 0, 2,
						1);
		enemy7Atlas.load();

		this.enemy8Atlas = new BitmapTextureAtlas(this.getTextureManager(),
				102, 30);
		enemy8Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy8Atlas, this, "enemy8.png", 0, 0, 2,
						1);
		enemy8Atlas.load();

		this.enemy9Atlas = new BitmapTextureAtlas(this.getTextureManager(), 70,
				35);
		enemy9Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy9Atlas, this, "enemy9.png", 0, 0, 2,
						1);
		enemy9Atlas.load();

		this.enemy10Atlas = new BitmapTextureAtlas(this.getTextureManager(), 50,
				15);
		enemy10Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy10Atlas, this, "enemy10.png", 0, 0,
						2, 1);
		enemy10Atlas.load();

		this.enemy11Atlas = new BitmapTextureAtlas(this.getTextureManager(),
				56, 28);
		enemy11Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy11Atlas, this, "enemy11.png", 0, 0,
						2, 1);
		enemy11Atlas.load();

		this.enemy12Atlas = new BitmapTextureAtlas(this.getTextureManager(),
				96, 28);
		enemy12Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(enemy12Atlas, this, "enemy12.png", 0, 0,
						2, 1);
		enemy12Atlas.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/boss/");
		this.boss1Atlas = new BitmapTextureAtlas(this.getTextureManager(), 160,
				96);
		boss1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss1Atlas, this, "boss1.png", 0, 0, 2, 1);
		boss1Atlas.load();

		this.boss2Atlas = new BitmapTextureAtlas(this.getTextureManager(), 188,
				84);
		boss2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss2Atlas, this, "boss2.png", 0, 0, 2, 1);
		boss2Atlas.load();

		this.boss3Atlas = new BitmapTextureAtlas(this.getTextureManager(), 180,
				80);
		boss3Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss3Atlas, this, "boss3.png", 0, 0, 2, 1);
		boss3Atlas.load();

		this.boss4Atlas = new BitmapTextureAtlas(this.getTextureManager(), 128,
				96);
		boss4Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss4Atlas, this, "boss4.png", 0, 0, 2, 1);
		boss4Atlas.load();

		this.boss5Atlas = new BitmapTextureAtlas(this.getTextureManager(), 160,
				84);
		boss5Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss5Atlas, this, "boss5.png", 0, 0, 2, 1);
		boss5Atlas.load();

		this.boss6Atlas = new BitmapTextureAtlas(this.getTextureManager(), 152,
				76);
		boss6Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss6Atlas, this, "boss6.png", 0, 0, 2, 1);
		boss6Atlas.load();

		this.boss7Atlas = new BitmapTextureAtlas(this.getTextureManager(), 248,
				100);
		boss7Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss7Atlas, this, "boss7.png", 0, 0, 2, 1);
		boss7Atlas.load();

		this.boss8Atlas = new BitmapTextureAtlas(this.getTextureManager(), 312,
				152);
		boss8Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(boss8Atlas, this, "boss8.png", 0, 0, 2, 1);
		boss8Atlas.load();

		// Sounds use their own factory and base path, independent of the texture path set above.
		SoundFactory.setAssetBasePath("mfx/");
		// One try covers all six sounds: an IOException on any file skips the remaining loads in
		// the block, leaving those fields null, and is only logged.
		try {
			bestScoreSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "best_score.ogg");
			dieSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "die_sound.ogg");
			getBonusSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "get_bonus_sound.ogg");
			shotSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "shot_sound.ogg");
			specialBulletSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "special_attack_sound.ogg");
			wallBulletSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "wall_bullet_sound.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		// FPSLogger logs the frame rate on each of its update intervals while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The first scene receives this activity, through which it reaches the fonts, regions,
		// sounds and game counters loaded above.
		return new menuScene(this, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed (result stays true) and never passed to the base class, so
			// the activity's default back handling is not run from here.
			backCounter++;
			if (backCounter % 3 == 0) {
				Toast.makeText(this, R.string.backPressMessage,
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			// Every other key goes to the base class, whose return value decides whether the event
			// counts as handled.
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;

	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, which counts as disconnected; a
	 * network that is still connecting already counts as connected.
	 */
	private boolean isConnected() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cm.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
