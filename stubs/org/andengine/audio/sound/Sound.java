/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.audio.sound;

public class Sound {
	/** Stands in for the audio device: plays nothing. */
	public void play() {
	}
}
