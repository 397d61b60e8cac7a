/*
 * Runs a five-second countdown over a level, laid out for a 480 by 800 design and scaled to the
 * screen, during which the player can tap to carry on or let it run out. A repeating one-second
 * timer rewrites the two-digit counter and, after its fifth tick, replaces the engine's scene with
 * the game over scene. Three invisible rectangles run one shared continue action, and only once
 * the first tick has set canLoad: restore three lives, have the creating level scene reinitialise
 * itself, then call back().
 */
package com.privotix.space_defense;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class countDownScene extends Scene {
	private SpaceDefenseActivity mainActivity;
	private levelSceneTemplate parentScene;
	private Text currentTip;
	private Entity foreground;
	/**
	 * Tick number; starting at 1 makes the first tick show 04, since the text is created already
	 * showing 05.
	 */
	private int counter=1;	
	private Sprite[] heartsArray=new Sprite[3];
	/**
	 * Stays false until the first timer tick, so taps during the first second do nothing.
	 */
	private boolean canLoad=false;
	
	public countDownScene(SpaceDefenseActivity superMainActivity,
			levelSceneTemplate createdByScene) {
		this.mainActivity=superMainActivity;
		this.parentScene=createdByScene;
		setScaleCenter(0, 0);
		// Positions below are in 480 by 800 design units; for example a SPRITE_X_SCALE of 960
		// gives an x scale of 2.
		setScale(mainActivity.SPRITE_X_SCALE/480f,mainActivity.SPRITE_Y_SCALE/800f);
		foreground=new Entity(60f, 70f);
		setBackground(new Background(0.4509804f, 0.654902f, 0.5058824f));
		Sprite bckg=new Sprite(0, 0, mainActivity.bckgTextureRegion, mainActivity.getVertexBufferObjectManager());
		attachChild(foreground);
		currentTip=new Text(158f, 60f, mainActivity.mainFont,"05", mainActivity.getVertexBufferObjectManager());
		currentTip.setColor(Color.BLACK);
		foreground.attachChild(currentTip);
		this.attachChild(bckg);
		int[][] xy= {{50,30},{73,30},{96,30}};//positions of the heart sprites
		for (int i=0;i<3;i++){  
		 Sprite heart=new Sprite(xy[i][0],xy[i][1],mainActivity.bigLifeTextureRegion,mainActivity.getVertexBufferObjectManager());
		 heartsArray[i]=heart;
		 // Hearts with an index above bigLifesCount are hidden; with bigLifesCount 0 only the
		 // first heart shows.
		 if (i>mainActivity.bigLifesCount)
			 heartsArray[i].setVisible(false);
		 heart.setColor(0, 0, 0);
		 this.attachChild(heart);
			 
		} 
		initButtons();
		// counts down once per second, then switches to the game over scene
		this.registerUpdateHandler(new TimerHandler (1,true, new ITimerCallback(){

			public void onTimePassed(
					TimerHandler pTimerHandler) {
				canLoad=true;
				// Ticks show 04, 03, 02, 01 and 00 as counter goes from 1 to 5; after the fifth
				// tick counter is 6 and the scene changes.
				currentTip.setText(String.format("%02d", 5-counter));
				counter++;
				if (counter==6) {
					// Stops this scene's update handlers, this repeating timer included, so the
					// game over scene is built only once.
					setIgnoreUpdate(true);
					mainActivity.getEngine().setScene(new gameOverScene(mainActivity));}

			}
			
		}));
	}
	
	private void initButtons(){
		// The rectangles are hidden, so only their bounds in design units matter; all three
		// perform the same continue action.
		Rectangle accept =new Rectangle (140, 280, 200, 80,mainActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction() ){
				case TouchEvent.ACTION_DOWN:
					
					if (canLoad) {
						// Order matters: lives are reset, then the level is reinitialised, then
						// back() detaches this scene from any parent scene it was shown over.
						mainActivity.lifesCount=3;
						parentScene.initScene();
						back();
					}
				}
				// Returning false leaves the event unclaimed, so other registered touch areas can
				// still receive it.
				return false;
			}
		};
		accept.setVisible(false);
		this.attachChild(accept);
		this.registerTouchArea(accept);
		
		Rectangle buttCancel =new Rectangle (20, 330, 110, 130,mainActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction() ){
				case TouchEvent.ACTION_DOWN:
					if (canLoad) {
						mainActivity.lifesCount=3;
						parentScene.initScene();

						back();
					}
				}
				// Claims every event on this area, not only ACTION_DOWN.
				return true;
			}
		};
		buttCancel.setVisible(false);
		this.attachChild(buttCancel);
		this.registerTouchArea(buttCancel);
		
		Rectangle keypad =new Rectangle (20, 450, 450, 330,mainActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction() ){
				case TouchEvent.ACTION_DOWN:
					if (canLoad) {
						mainActivity.lifesCount=3;
						parentScene.initScene();
						back();
					}
					// Only ACTION_DOWN is claimed; every other action falls through to return
					// false.
					return true;
				}
				return false;
			}
		};
		keypad.setVisible(false);
		this.attachChild(keypad);
		this.registerTouchArea(keypad);
	}

}
