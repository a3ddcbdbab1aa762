/*
 * Robolectric tests of AndroidFileManage and AndroidDisplayUtils against a built Activity: an
 * asset is read as UTF-8 text, an asset directory lists bare file names, a missing asset throws
 * IOException, both storage paths equal the matching files directory joined with the relative
 * name, and the screen size comes back in pixels.
 */
package com.orange.util.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.orange.util.AndroidDisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AndroidFileManageTest {
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private final AndroidFileManage mFileManage = new AndroidFileManage(mActivity);

	@Test
	public void readsAndListsAssets() throws IOException {
		try(InputStream in = mFileManage.getInputStreamFromAsset("hello.txt")) {
			assertEquals("Hello from the assets.\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// The listing gives bare names, not paths, in the order jump.wav, shot.wav.
		assertArrayEquals(new String[] {"jump.wav", "shot.wav"}, mFileManage.getFileListFromAssetDirectory("sfx"));
	}

	@Test(expected = IOException.class)
	public void missingAssetThrows() throws IOException {
		mFileManage.getInputStreamFromAsset("missing.txt");
	}

	@Test
	public void pathsLieInTheFilesDirs() {
		assertEquals(new File(mActivity.getFilesDir(), "save/slot1").getAbsolutePath(), mFileManage.getAbsolutePathOnInternalStorage("save/slot1"));
		assertEquals(new File(mActivity.getExternalFilesDir(null), "save/slot1").getAbsolutePath(), mFileManage.getAbsolutePathOnExternalStorage("save/slot1"));
	}

	/**
	 * At xhdpi one dp is two pixels, so a 400 by 600 dp screen gives 800 by 1200 pixels; the delta
	 * of 0 makes the comparison exact.
	 */
	@Test
	@Config(qualifiers = "w400dp-h600dp-xhdpi")
	public void screenSizeIsInPixels() {
		assertArrayEquals(new float[] {800, 1200}, new AndroidDisplayUtils(mActivity).getScreenSize(), 0);
	}
}
