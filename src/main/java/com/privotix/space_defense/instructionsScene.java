/*
 * Pages through four instruction texts, one at a time, on a scene laid out for a 480 by 800
 * design. currentTipIndex selects which string resource the shared Text shows. Invisible touch
 * rectangles step the index forward or back with wrap-around and then call changeText, and one
 * further rectangle calls back() to leave. The more label and the background sprite never change.
 */
package com.privotix.space_defense;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class instructionsScene extends Scene {
	private SpaceDefenseActivity mainActivity;
	private Text currentTip;
	private Entity foreground;
	/**
	 * Kept in 0 to 3 to match tipsResources; the bounds 3 and 0 in the touch handlers assume
	 * exactly four entries, so adding a tip means changing them too.
	 */
	private int currentTipIndex=0;
	private int[] tipsResources={R.string.inst_1, R.string.inst_2,R.string.inst_3, R.string.inst_4};
	
	public instructionsScene(SpaceDefenseActivity superMainActivity) {
		this.mainActivity=superMainActivity;
		setScaleCenter(0, 0);
		setScale(mainActivity.SPRITE_X_SCALE/480f,mainActivity.SPRITE_Y_SCALE/800f);
		foreground=new Entity(60f, 70f);
		setBackground(new Background(0.4509804f, 0.654902f, 0.5058824f));
		Sprite bckg=new Sprite(0, 0, mainActivity.bckgTextureRegion, mainActivity.getVertexBufferObjectManager());
		attachChild(foreground);
		currentTip=new Text(0f, 20f, mainActivity.mainFont,mainActivity.getString(tipsResources[0]), mainActivity.getVertexBufferObjectManager());
		currentTip.setColor(Color.BLACK);
		currentTip.setScale(0.8f, 0.8f);
		currentTip.setScaleCenter(0, 0);
		foreground.attachChild(currentTip);
		Text moreLabel=new Text(190, 220,  mainActivity.mainFont,mainActivity.getString(R.string.more), mainActivity.getVertexBufferObjectManager());
		// Centres the label on x 240, half the 480 design width; for a label 100 wide, x becomes
		// 190.
		moreLabel.setPosition(240 - moreLabel.getWidth() / 2, moreLabel.getY());
		moreLabel.setColor(Color.BLACK);
		this.attachChild(moreLabel);
		this.attachChild(bckg);
		initButtons();
		
	}
	
	/**
	 * Shows the resource at currentTipIndex; callers must already have moved the index into range.
	 */
	private void changeText(){
		currentTip.setText(mainActivity.getString(tipsResources[currentTipIndex]));
		// Keeps the 0.8 scale anchored at the top-left while the text's size changes.
		currentTip.setScaleCenter(0, 0);
	}
	
	private void initButtons(){
		Rectangle accept =new Rectangle (140, 280, 200, 80,mainActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction() ){
				case TouchEvent.ACTION_DOWN:
					// Forward step with wrap-around: 0, 1, 2, 3, then back to 0.
					if (currentTipIndex<3) {
						currentTipIndex++;}
					else{
						currentTipIndex=0;
					}
					changeText();
					return true;
				}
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
					
					// Leaves through back() on any press; the area claims every event, not just
					// ACTION_DOWN.
					back();
				}
				return true;
			}
		};
		buttCancel.setVisible(false);
		this.attachChild(buttCancel);
		this.registerTouchArea(buttCancel);
		
		Rectangle backR =new Rectangle (350, 280, 120, 130,mainActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction() ){
				case TouchEvent.ACTION_DOWN:
					// Backward step with wrap-around: 0 goes to 3, any other index goes one lower.
					if (currentTipIndex>0) {
						currentTipIndex--;}
					else{
						currentTipIndex=3;
					}
					changeText();
					return true;
				}
				return false;
			}
		};
		backR.setVisible(false);
		this.attachChild(backR);
		this.registerTouchArea(backR);
		// A second forward area with the same wrap-around as accept.
		Rectangle forwardR =new Rectangle (250, 380, 120, 120,mainActivity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction() ){
				case TouchEvent.ACTION_DOWN:
					if (currentTipIndex<3) {
						currentTipIndex++;}
					else{
						currentTipIndex=0;
					}
					changeText();
					return true;
				}
				return false;
			}
		};
		forwardR.setVisible(false);
		this.attachChild(forwardR);
		this.registerTouchArea(forwardR);


	}
}
