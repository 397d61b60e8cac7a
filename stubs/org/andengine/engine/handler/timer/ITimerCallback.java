/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
