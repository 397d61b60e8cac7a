/* Stand-in for the AndEngine game engine, written for this game: nothing is drawn. */
package org.andengine.audio.sound;

public class SoundManager {
}
