/*
 * Robolectric tests of AndroidSoundFactory feeding an AndroidSoundManager whose add is overridden
 * to record every registration in order, while ShadowSoundPool reports which paths were actually
 * played. They check that path and File sounds are registered when created but played only on
 * play, that the asset base path is shared between factory instances and reset by onCreate, and
 * that releaseAll releases each sound once.
 */
package com.orange.audio.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.orange.util.file.AndroidFileManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidSoundFactoryTest {
	private final AndroidSoundFactory mFactory = new AndroidSoundFactory();
	private final AndroidFileManage mFileManage = new AndroidFileManage(Robolectric.buildActivity(Activity.class).setup().get());
	private final List<ISound> mAdded = new ArrayList<ISound>();
	/**
	 * The override records the sound before delegating to super, so the manager's own list still
	 * fills and releaseAll still sees every sound.
	 */
	private final AndroidSoundManager mManager = new AndroidSoundManager(4) {
		@Override
		public synchronized void add(ISound pSound) {
			mAdded.add(pSound);
			super.add(pSound);
		}
	};
	/**
	 * JUnit makes a new instance per test, so this counter starts at 0 in each test.
	 */
	private int mReleased;

	@Test
	public void soundsFromPathAndFileArePlayed() {
		ShadowSoundPool pool = shadowOf(mManager.getSoundPool());
		ISound shot = mFactory.createSoundFromPath(mManager, "/sdcard/shot.ogg");
		ISound jump = mFactory.createSoundFromFile(mManager, new File("/sdcard/jump.ogg"));
		assertEquals(Arrays.asList(shot, jump), mAdded);
		// Creating a sound must not count as a playback; only the play call below does.
		assertFalse(pool.wasPathPlayed("/sdcard/shot.ogg"));
		shot.play();
		jump.play();
		assertTrue(pool.wasPathPlayed("/sdcard/shot.ogg"));
		assertEquals(1, pool.getPathPlaybacks("/sdcard/jump.ogg").size());
	}

	@Test
	public void assetBasePathIsSharedAndChecked() throws IOException {
		mFactory.setAssetBasePath("sfx/");
		// A fresh factory sees the path set on mFactory, so the base path is shared across
		// instances, not kept per object.
		assertEquals("sfx/", new AndroidSoundFactory().getAssetBasePath());
		// With the base path "sfx/", the name "shot.wav" is looked up as the asset sfx/shot.wav,
		// which exists.
		mFactory.createSoundFromAsset(mManager, mFileManage, "shot.wav").play();
		mFactory.onCreate();
		assertEquals("", mFactory.getAssetBasePath());
		try {
			// After onCreate resets the base path to empty, "shot.wav" is looked up at the asset
			// root, where it does not exist.
			mFactory.createSoundFromAsset(mManager, mFileManage, "shot.wav");
			fail();
		} catch(IOException expected) {
			// Only the sound from the earlier successful asset call was registered; the failed
			// call added nothing.
			assertEquals(1, mAdded.size());
		}
		try {
			mFactory.setAssetBasePath("sfx");
			fail();
		} catch(IllegalStateException expected) {
		}
		// The rejected set leaves the empty base path unchanged.
		assertEquals("", mFactory.getAssetBasePath());
	}

	@Test
	public void releaseAllReleasesEachSoundOnce() {
		ISound counted = new ISound() {
			@Override
			public void play() {
			}

			@Override
			public void release() {
				mReleased++;
			}
		};
		mManager.add(counted);
		mManager.releaseAll();
		// The first call cleared the list, so this call finds nothing to release and the count
		// stays at 1.
		mManager.releaseAll();
		assertEquals(1, mReleased);
	}
}
