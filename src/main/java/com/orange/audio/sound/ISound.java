/*
 * Declares the two operations every sound supports: playing it and releasing it.
 */
package com.orange.audio.sound;

public interface ISound {
	public void play();

	public void release();
}
