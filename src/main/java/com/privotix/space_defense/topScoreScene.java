/*
 * Builds the best-score screen. The scene is scaled from a 480x800 layout to the sprite scale,
 * then shows a label with the score read from the activity's private preferences, a back label, a
 * star sprite and a background sprite. Two invisible rectangles, registered as touch areas, call
 * back() on a touch down. The constructor runs initButtons last, after the visible children are
 * attached.
 */
package com.privotix.space_defense;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class topScoreScene extends Scene{
	private SpaceDefenseActivity mainActivity;
	private Entity foreground;
	public topScoreScene(SpaceDefenseActivity mainActivity)
	{
		super();
		this.mainActivity=mainActivity;
		this.setScaleCenter(0, 0);
		// Scaling around the top-left corner maps 480x800 layout coordinates to the screen; for
		// example, a SPRITE_X_SCALE of 720 gives an x scale of 1.5.
		this.setScale(mainActivity.SPRITE_X_SCALE/480f,mainActivity.SPRITE_Y_SCALE/800f);
		foreground=new Entity(60,70);
		this.setBackground(new Background(0.4509803922f, 0.6549019608f, 0.5058823529f));
		final Sprite bckg=new Sprite(0, 0, mainActivity.bckgTextureRegion,mainActivity.getVertexBufferObjectManager());
		this.attachChild(foreground);
		final Text back=new Text(190, 220, mainActivity.mainFont, mainActivity.getString(R.string.back), mainActivity.getVertexBufferObjectManager());
		// Centres the label on x 240, half the 480 layout width, so a label 100 wide starts at x
		// 190.
		back.setPosition(240-back.getWidth()/2, back.getY());
		back.setColor(Color.BLACK);
		this.attachChild(back);
		SharedPreferences sprefs=mainActivity.getPreferences(Context.MODE_PRIVATE);
		// A missing "topScore" key shows 0.
		final Text topScore=new Text(60, 60, mainActivity.mainFont, mainActivity.getString(R.string.bestScore)+"\n\n"+Integer.toString(sprefs.getInt("topScore", 0)),mainActivity.getVertexBufferObjectManager());
		topScore.setColor(Color.BLACK);
		topScore.setScaleCenter(0, 0);
		topScore.setScale(1.3f);
		this.attachChild(topScore);
		final Sprite oneStar=new Sprite(360,100, mainActivity.topScoreRegion,mainActivity.getVertexBufferObjectManager());
		this.attachChild(oneStar);
		// Attached last, so the background sprite is drawn after the other children.
		this.attachChild(bckg);
		this.initButtons();
	}
	
	private void initButtons()
	{ 	
		final Rectangle rectangle=new Rectangle(140, 280, 200, 80, mainActivity.getVertexBufferObjectManager()){
        //Нажатие возвращает к предыдущей сцене
    	@Override
        public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 	
            // Only ACTION_DOWN is consumed; other actions return false, so they are not consumed.
            switch(pSceneTouchEvent.getAction ()) {
            case TouchEvent.ACTION_DOWN:
            	topScoreScene.this.back();
            	return true;
            default:
            	return false;
            }
        }
		};
		rectangle.setVisible(false);
		this.attachChild(rectangle);
		// Without this registration the hidden rectangle receives no touches.
		this.registerTouchArea(rectangle);
		//кнопка выхода
		final Rectangle rectangle2=new Rectangle(20, 330, 110, 130, mainActivity.getVertexBufferObjectManager()){
	        //Нажатие возвращает к предыдущей сцене; касание всегда поглощается
	    	@Override
	        public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 	
	            switch(pSceneTouchEvent.getAction ()) {
	            case TouchEvent.ACTION_DOWN:
	            	topScoreScene.this.back();
	            default:
	            	return true;
	            }
	        }
			};
			rectangle2.setVisible(false);
			this.attachChild(rectangle2);
			this.registerTouchArea(rectangle2);

}
}
