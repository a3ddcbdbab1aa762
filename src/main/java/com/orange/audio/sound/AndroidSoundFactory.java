/*
 * Creates sounds in an Android sound pool and registers each with the manager that owns the pool.
 * Each create method locks the given manager, loads the source into that manager's pool, wraps the
 * returned sound id in an AndroidSound and adds it to the manager. The file variant passes the
 * file's absolute path to the path variant. Asset names are prefixed with a base path held in a
 * static field, so every factory instance shares it, and onCreate resets it to empty.
 */
package com.orange.audio.sound;

import android.content.res.AssetFileDescriptor;

import com.orange.util.file.AndroidFileManage;
import com.orange.util.file.IFileManage;

import java.io.File;
import java.io.IOException;

public class AndroidSoundFactory implements ISoundFactory {
	
	/**
	 * Prepended to every asset name as plain text, so "sfx/" plus "boom.ogg" opens "sfx/boom.ogg";
	 * the setter's check keeps the separator in place.
	 */
	private static String sAssetBasePath = "";

	/**
	 * @param pAssetBasePath must end with '/' or be lenght zero.
	 */
	public void setAssetBasePath(String pAssetBasePath) {
		// A value like "sfx" is rejected with IllegalStateException and leaves the previous base
		// path unchanged.
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			AndroidSoundFactory.sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public String getAssetBasePath() {
		return AndroidSoundFactory.sAssetBasePath;
	}
	
	public void onCreate() {
		this.setAssetBasePath("");
	}

	@Override
	public AndroidSound createSoundFromPath(ISoundManager pSoundManager, String pPath){
		// Holding the manager's lock keeps the load and the add together for any other code that
		// also synchronizes on this manager.
		synchronized(pSoundManager) {
			// The manager must be an AndroidSoundManager or the cast throws ClassCastException;
			// the second argument is the pool's priority value.
			int soundID = ((AndroidSoundManager) pSoundManager).getSoundPool().load(pPath, 1);
			AndroidSound sound = new AndroidSound((AndroidSoundManager) pSoundManager, soundID);
			pSoundManager.add(sound);
			return sound;
		}
	}

	@Override
	public AndroidSound createSoundFromAsset(ISoundManager pSoundManager, IFileManage pFileManage, final String pAssetPath) throws IOException {
		synchronized(pSoundManager) {
			// If openFd throws IOException, no sound is created or added. The pool keeps its own copy
			// of the descriptor, so this one is closed once the sound is loaded.
			try(AssetFileDescriptor assetFileDescriptor = ((AndroidFileManage)pFileManage).getContext().getAssets().openFd(AndroidSoundFactory.sAssetBasePath + pAssetPath)) {
				int soundID = ((AndroidSoundManager)pSoundManager).getSoundPool().load(assetFileDescriptor, 1);
				AndroidSound sound = new AndroidSound((AndroidSoundManager) pSoundManager, soundID);
				pSoundManager.add(sound);
				return sound;
			}
		}
	}
	
	@Override
	public AndroidSound createSoundFromFile(ISoundManager pSoundManager, File pFile) {
		return createSoundFromPath(pSoundManager, pFile.getAbsolutePath());
	}
}
