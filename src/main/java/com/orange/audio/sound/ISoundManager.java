/*
 * Declares the single registration call through which a manager receives each new sound.
 */
package com.orange.audio.sound;

public interface ISoundManager {
	public void add(ISound pSound);
}
