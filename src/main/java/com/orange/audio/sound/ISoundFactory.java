/*
 * Declares three ways to build a sound, from a filesystem path, an asset read through IFileManage,
 * or a File, each given the manager that tracks it; only the asset route declares IOException.
 */
package com.orange.audio.sound;

import com.orange.util.file.IFileManage;

import java.io.File;
import java.io.IOException;

public interface ISoundFactory {
	public ISound createSoundFromPath(ISoundManager pSoundManager, String pPath);

	public ISound createSoundFromAsset(ISoundManager pSoundManager, IFileManage pFileManage, String pAssetPath) throws IOException;

	public ISound createSoundFromFile(ISoundManager pSoundManager, File pFile);
}
