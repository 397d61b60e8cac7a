/*
 * Shows the final score, stores it as the top score when it beats the saved one, and returns to
 * the menu after three seconds. The score check and the save happen once, in the constructor,
 * before the one-shot timer is registered.
 */
package com.privotix.space_defense;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class gameOverScene extends Scene{
	private SpaceDefenseActivity mainActivity;
	private Text currentTip;
	private SharedPreferences preferences;

	private Entity foreground;
	public gameOverScene(SpaceDefenseActivity superMainActivity) {
		this.mainActivity=superMainActivity;
		setScaleCenter(0, 0);
		setScale(mainActivity.SPRITE_X_SCALE/480f,mainActivity.SPRITE_Y_SCALE/800f);	
		preferences=mainActivity.getPreferences(Context.MODE_PRIVATE);	
		foreground=new Entity(60f, 70f);
		setBackground(new Background(0.4509804f, 0.654902f, 0.5058824f));
		Sprite bckg=new Sprite(0, 0, mainActivity.bckgTextureRegion, mainActivity.getVertexBufferObjectManager());
		attachChild(foreground);
		// Reads as the game over string followed by the score, drawn at 1.3 times size and
		// anchored at its top-left corner.
		currentTip=new Text(0f, 10f, mainActivity.mainFont, mainActivity.getString(R.string.gameOver)+Integer.toString(mainActivity.score), mainActivity.getVertexBufferObjectManager());
		currentTip.setScale(1.3f, 1.3f);
		currentTip.setScaleCenter(0, 0);
		currentTip.setColor(Color.BLACK);
		foreground.attachChild(currentTip);
		this.attachChild(bckg);
		// Only a strictly higher score is saved; with nothing stored the default is 0, so a score
		// of 0 saves nothing. commit writes synchronously.
		if (mainActivity.score>preferences.getInt("topScore", 0)) {
			if (mainActivity.playSounds) mainActivity.bestScoreSound.play();
			preferences.edit().putInt("topScore", mainActivity.score).commit();
		}
		// The timer does not repeat, so the menu scene is created once.
		this.registerUpdateHandler(new TimerHandler (3,new ITimerCallback(){

			public void onTimePassed(
					TimerHandler pTimerHandler) {
				mainActivity.getEngine().setScene(new menuScene(mainActivity, true));
				
				
			}
			
		}));
		
		
	}

}
