/*
 * Wraps a sound ID already loaded into the manager's SoundPool, so play and release both reach the
 * pool through the manager instead of holding a pool reference directly.
 */
package com.orange.audio.sound;

public class AndroidSound implements ISound {

	private final AndroidSoundManager mSoundManager;
	private final int mSoundID;

	public AndroidSound(AndroidSoundManager pSoundManager, int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	/** Plays once, at full volume on both channels and normal rate. */
	@Override
	public void play() {
		this.mSoundManager.getSoundPool().play(this.mSoundID, 1, 1, 1, 0, 1);
	}

	@Override
	public void release() {
		this.mSoundManager.getSoundPool().unload(this.mSoundID);
	}
}
