/*
 * Owns one SoundPool set up for game sound effects and keeps a list of registered sounds so they
 * can all be released together. Sounds reach the pool through getSoundPool, while add and
 * releaseAll share the list under the object's lock. releaseAll empties the list, so a second call
 * releases nothing.
 */
package com.orange.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayList;

public class AndroidSoundManager implements ISoundManager {

	private final SoundPool mSoundPool;
	private final ArrayList<ISound> mSounds = new ArrayList<ISound>();

	/**
	 * @param pMaxSimultaneousStreams how many sounds may play at once.
	 */
	public AndroidSoundManager(int pMaxSimultaneousStreams) {
		AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
		this.mSoundPool = new SoundPool.Builder().setMaxStreams(pMaxSimultaneousStreams).setAudioAttributes(audioAttributes).build();
	}

	public SoundPool getSoundPool() {
		return this.mSoundPool;
	}

	@Override
	public synchronized void add(ISound pSound) {
		this.mSounds.add(pSound);
	}

	public synchronized void releaseAll() {
		for(ISound sound : this.mSounds) {
			sound.release();
		}
		this.mSounds.clear();
	}
}
