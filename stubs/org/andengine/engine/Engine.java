/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Ticks on the main looper about every 16 ms while started. A tick runs the runnables queued
 * before it, then the update handlers, then the scene with the seconds elapsed.
 */
public class Engine implements Runnable {
	private static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	/**
	 * Unlike AndEngine, which updates on its own thread, ticks run on the main looper, so idling
	 * the looper drives the game.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs at the start of the next tick; queued during a tick, it waits for the one after. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this, TICK_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTickMillis) / 1000f;
		this.mLastTickMillis = now;
		final ArrayList<Runnable> runnables = this.mUpdateThreadRunnables;
		this.mUpdateThreadRunnables = new ArrayList<Runnable>();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		if (this.mRunning) {
			this.mHandler.postDelayed(this, TICK_MILLIS);
		}
	}

	/** Hands the touch to the scene in camera coordinates: the view's size maps onto the camera. */
	public boolean onTouch(final RenderSurfaceView pView, final MotionEvent pEvent) {
		int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		}
		final int index = pEvent.getActionIndex();
		final float[] xy = this.mEngineOptions.getCamera().convertViewToCamera(pEvent.getX(index),
				pEvent.getY(index), pView.getWidth(), pView.getHeight());
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(action, xy[0], xy[1], pEvent.getPointerId(index)));
		}
		return true;
	}
}
