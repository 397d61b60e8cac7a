package com.privotix.space_defense;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Bullet class.
 */
public class Bullet extends Sprite{
	/**
	 * Read by readyToDestroy(); set by the modifier or timer that ends each bullet type, and for
	 * the repeater also once it passes the screen width.
	 */
	private boolean toDestroy = false;							//is Bullet ready to be destroyed
	/**
	 * Repeater only: true while no homing move is running, so a new target may be picked; false
	 * from picking until the move to the target ends.
	 */
	private boolean finishedOldModifier = true;					//flag for specific bullet type
	private int bulletType;										//which type of bullet this is
	private int GAME_SCREEN_WIDTH;								//scene width
	private ArrayList<Enemy> enemyList;							//current enemy list
	private float goTo;											//coordinates to which bullet shall be moved by X axis
	private AnimatedSprite boss;								//boss object
	public int takeXlifes;										//how many lifes one bullet takes from an enemy
	/**
	 * Counted down by decreaseLife(); the bullet is spent only when this reaches exactly 0.
	 */
	private int life;											//how many hits the bullet can take before it is destroyed
	
	/**
	 * bulletType picks life and movement: 0 standard, 1 rocket, 2 atom bomb, 3 repeater. goTo is
	 * the X at which types 0 and 2 stop; boss is read every update for type 3, so it must be
	 * non-null there.
	 */
	public Bullet(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int bulletType, int GAME_SCREEN_WIDTH, ArrayList<Enemy> enemyList, float goTo, AnimatedSprite boss) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		this.bulletType = bulletType;
		this.GAME_SCREEN_WIDTH = GAME_SCREEN_WIDTH;
		this.enemyList = enemyList;
		this.goTo = goTo;
		this.boss = boss;
		//settings specific parameters to all bullet types
		switch(this.bulletType){
    		case 0://standard
    			this.life = 1;
    			this.takeXlifes = 1;
    			break;
    		case 1://rocket
    			this.life = 15;
    			this.takeXlifes = 1;
    			break;
    		case 2://atom bomb
    			this.life = 20;
    			this.takeXlifes = 1;
    			break;
    		case 3://repeater
    			this.life = 7;
    			this.takeXlifes = 1;
    			//repeater gets enemy coordinates and calculates where to go next
    			registerUpdateHandler(new IUpdateHandler() {
    				@Override
    				public void reset() {}
    				
    				@Override
    				public void onUpdate(float pSecondsElapsed) {
    					// Compares against the static levelSceneTemplate width, not this bullet's
    					// own GAME_SCREEN_WIDTH field.
    					if(Bullet.this.getX() > levelSceneTemplate.GAME_SCREEN_WIDTH)
    						Bullet.this.toDestroy = true;
    					if(finishedOldModifier){
    						//find the first on-screen enemy that is more than 70 px to the right of the bullet
	    					for(Enemy i:Bullet.this.enemyList){
	    						// Takes the first enemy in list order that is more than 70 px
	    						// ahead and still left of the screen edge, not the nearest one.
	    						if(i.getX() > Bullet.this.getX() + 70 && i.getX() < Bullet.this.GAME_SCREEN_WIDTH){
	    							// Drops every running modifier, including the straight flight
	    							// from startModifier, so only the homing move drives the
	    							// bullet.
	    							unregisterEntityModifiers(new IEntityModifier.IEntityModifierMatcher() {
	    								@Override
	    								public boolean matches(IModifier<IEntity> pObject) {
	    									return true;
	    								}
	    							});
	    							//move to the enemy, then continue to the scene end and get destroyed there
	    							registerEntityModifier(new MoveModifier((i.getX()-Bullet.this.getX())*0.01f, Bullet.this.getX(), i.getX(), Bullet.this.getY(), i.getY(), new IEntityModifier.IEntityModifierListener() {
	    								@Override
	    								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
	    								
	    								@Override
	    								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	    									// The exit run is slower per pixel: 400 px left to the
	    									// edge gives 400 * 0.025 = 10 s.
	    									Bullet.this.registerEntityModifier(new MoveXModifier((Bullet.this.GAME_SCREEN_WIDTH-getX())*0.025f, getX(), Bullet.this.GAME_SCREEN_WIDTH, new IEntityModifier.IEntityModifierListener() {
	    										@Override
	    										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
	    										
	    										@Override
	    										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
	    											toDestroy = true;
	    										}
	    									}));
	    									finishedOldModifier = true;
	    								}
	    							}));
	    							// Set after registering so no further target is picked until
	    							// this homing move ends.
	    							finishedOldModifier = false;
	    							break;
	    						}
    						}
    						// Homes on an on-screen boss only when no enemy was picked above,
    						// dropping the running moves and clearing the flag as that branch does.
    						if(finishedOldModifier && boss.getX() < levelSceneTemplate.GAME_SCREEN_WIDTH){
    							clearEntityModifiers();
    							registerEntityModifier(new MoveModifier((boss.getX()-getX())*0.01f, getX(), boss.getX(), getY(), boss.getY(), new IEntityModifier.IEntityModifierListener() {
    								@Override
    								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
    								
    								@Override
    								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    									Bullet.this.registerEntityModifier(new MoveXModifier((Bullet.this.GAME_SCREEN_WIDTH-getX())*0.025f, getX(), Bullet.this.GAME_SCREEN_WIDTH, new IEntityModifier.IEntityModifierListener() {
    										@Override
    										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
    										
    										@Override
    										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    											toDestroy = true;
    										}
    									}));
    									finishedOldModifier = true;
    								}
    							}));
    							finishedOldModifier = false;
    						}
    					}
    				}
				});
    			break;
    	}
		// Runs after the switch so life and takeXlifes are set before any movement starts.
		startModifier(this.bulletType);
	}
	
	/**
	 * Starts specific movement modifier for each bullet type 
	 * @param type bullet type
	 */
	private void startModifier(int type){
		switch(type){
			case 0://standard
			case 2://atomic
				//simple move on X axis and destroy when goTo is reached
		        registerEntityModifier(new MoveXModifier(Math.abs(goTo-this.getX())*0.01f, getX(), goTo, new IEntityModifier.IEntityModifierListener() {
		        	@Override
		            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}
		        	@Override
		            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		        		toDestroy = true;
		        	}
		        }));
				break;
			case 1://rocket
				//rocket gets handler attached and will explode after set time
				registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
								toDestroy = true;
						}
				}));
				break;
			case 3://repeater
				//move on x axis and get destroyed on scene end
				registerEntityModifier(new MoveXModifier((GAME_SCREEN_WIDTH-this.getX())*0.025f, getX(), GAME_SCREEN_WIDTH, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						toDestroy = true;
					}
				}));
				break;
		}
	}
	
    /**
     * Returns state of bullet in order to decide when to destroy this object.
     */
    public boolean readyToDestroy(){
            return toDestroy;
    }
    
    /**
     * Decreases bullet's life, returns true if life reached 0
     */
    public boolean decreaseLife(){
    	this.life--;
    	// A life already below 0 never gives true again.
    	return this.life == 0;
    }
}
