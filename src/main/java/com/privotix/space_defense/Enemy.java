package com.privotix.space_defense;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Enemy class.
 */
public class Enemy extends AnimatedSprite{
        private int life = 1;                       //number of lifes
        private boolean toDestroy = false;          //is set when enemy shall be destroyed
        /**
         * Set by the shot timer and stays set until disableShot() clears it.
         */
        private boolean setShot = false;            //flag for shot occurance
        private Random rand = new Random();         //rand number generator
        private MoveXModifier moveXModifier;        //enemy's movement modifier on X axis
        private PathModifier pathModifier;          //path which shall be followed by this enemy
        private float shotDuration;                 //how often can enemy shot
        /**
         * Only whole-number decrements are applied; the timer stops producing shots once this
         * reaches 0.
         */
        private float shotCount;                    //left shots for this enemy
        private int points4shot;                    //points taken on shot
        
        /**
         * pathModifier and moveXModifier must be non-null: listeners are added to both here. The X
         * move runs first, then the path, and finishing the path marks the enemy for destruction.
         */
        public Enemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, MoveXModifier moveXModifier, PathModifier pathModifier, float shotDuration, float shotCount, int points4shot) {
                super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
                this.life = life;
                this.moveXModifier = moveXModifier;
                this.pathModifier = pathModifier;
                this.shotDuration = shotDuration;
                this.shotCount = shotCount;
                this.points4shot = points4shot;
                this.pathModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
                    
                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            Enemy.this.toDestroy = true;
                    }
                });
                //if moveXModifier is finished then pathModifier is applied and gets control
                this.moveXModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            // The path starts only after the X move ends, so enemies fly in along
                            // X before following their path.
                            Enemy.this.registerEntityModifier(Enemy.this.pathModifier);
                            //if this shot count is set then a timer is registered for shot frequency and chance
                            if(Enemy.this.shotCount > 0){
	                            // Repeats every shotDuration seconds for the rest of the enemy's
	                            // life; with shotCount at 0 no timer is registered.
	                            Enemy.this.registerUpdateHandler(new TimerHandler(Enemy.this.shotDuration, true, new ITimerCallback() {
	                            	@Override
	                                public void onTimePassed(final TimerHandler pTimerHandler) {
	                            		// Each tick has a 1 in 5 chance of firing, so with a 2 s
	                            		// interval a shot comes on average every 10 s.
	                            		int roll = rand.nextInt(5);
	                            		// A fractional shotCount never equals 0 exactly after
	                            		// decrementing, so it would keep firing past its count.
	                            		if(Enemy.this.shotCount != 0 && roll == 0){
		                                    Enemy.this.shotCount--;
		                                    setShot = true;
	                            		}
	                            	}
	                            }));
                            }
                    }
                });
                this.registerEntityModifier(this.moveXModifier);
        }
        
        public boolean readyToDestroy(){
            return toDestroy;
        }
        
        public boolean readyToShot(){
            return setShot;
        }
        
        /**
         * Restores shot flag to false state
         */
        public void disableShot(){
        	setShot = false;
        }
        
        /**
         * Decreases enemy's life, returns true if life is 0 or less
         */
        public boolean decreaseLife(int decrease){
        	this.life -= decrease;
        	// Counts zero and negative life as dead, so a hit for more than the remaining life
        	// still kills.
        	return this.life <= 0;
        }
        
        /**
         * Get how many points shall be taken on shot.
         */
        public int getPoints4shot(){
        	return this.points4shot;
        }
}
