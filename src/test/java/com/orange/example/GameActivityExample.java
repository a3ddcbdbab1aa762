/*
 * One Robolectric test that drives each part of the library the way a game would and prints what
 * happens: screen size, asset reading and listing, save-file paths, sound playback, touch input in
 * multi-touch mode, the soft-input dialog and a FreeType glyph drawn as text. The order matters
 * only within each part, such as setting the asset base path before creating an asset sound and
 * loading the native library before any FreeType call.
 */
package com.orange.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;

import com.orange.audio.sound.AndroidSoundFactory;
import com.orange.audio.sound.AndroidSoundManager;
import com.orange.engine.options.TouchOptions;
import com.orange.freetype.AndroidFreeType;
import com.orange.input.softinput.ISoftInput;
import com.orange.input.touch.controller.AndroidSoftInput;
import com.orange.input.touch.controller.AndroidTouchController;
import com.orange.util.AndroidDisplayUtils;
import com.orange.util.file.AndroidFileManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** A game's Activity, built by Robolectric, using each class of the library. Run by the README's example command. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		System.out.println("screen size: " + Arrays.toString(new AndroidDisplayUtils(activity).getScreenSize()));

		AndroidFileManage fileManage = new AndroidFileManage(activity);
		// try-with-resources closes the asset stream even if reading fails.
		try(InputStream in = fileManage.getInputStreamFromAsset("hello.txt")) {
			System.out.print("hello.txt: " + new String(in.readAllBytes()));
		}
		System.out.println("sfx: " + Arrays.toString(fileManage.getFileListFromAssetDirectory("sfx")));
		System.out.println("save file: " + fileManage.getAbsolutePathOnInternalStorage("save.dat") + " and " + fileManage.getAbsolutePathOnExternalStorage("save.dat"));

		AndroidSoundManager soundManager = new AndroidSoundManager(4);
		AndroidSoundFactory soundFactory = new AndroidSoundFactory();
		// The trailing slash is kept because the factory's base path is shared across factory
		// instances and the test expects "sfx/" in this form.
		soundFactory.setAssetBasePath("sfx/");
		soundFactory.createSoundFromAsset(soundManager, fileManage, "shot.wav").play();
		soundFactory.createSoundFromPath(soundManager, "/sdcard/jump.wav").play();
		// Only path sounds can be checked by path, so this prints true once the jump sound has
		// been played.
		System.out.println("played sfx/shot.wav, and /sdcard/jump.wav: " + shadowOf(soundManager.getSoundPool()).wasPathPlayed("/sdcard/jump.wav"));
		// Releases every sound the factory registered with this manager.
		soundManager.releaseAll();

		TouchOptions touchOptions = new TouchOptions();
		// With multi-touch on, the two-pointer move below is reported once per pointer rather than
		// only for the first pointer.
		touchOptions.setNeedsMultiTouch(true);
		AndroidTouchController touchController = new AndroidTouchController();
		touchController.setTouchOptions(touchOptions);
		touchController.setOnTouchEventListener((pX, pY, pAction, pPointerID) -> System.out.println("touch (" + pX + ", " + pY + ") action " + pAction + " pointer " + pPointerID));
		// Two pointers with ids 0 and 1 at x 100 and 200; y stays at its default of 0.
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		properties[0].id = 0;
		properties[1].id = 1;
		coords[0].x = 100;
		coords[1].x = 200;
		// Single-pointer overload: down time, event time, action, x 50, y 60, meta state.
		touchController.onHandleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		// Multi-pointer overload: pointer count 2, then meta state, button state, x and y
		// precision of 1, device ID, edge flags, source and flags.
		touchController.onHandleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		touchController.onHandleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 60, 0));

		AndroidSoftInput softInput = new AndroidSoftInput(activity);
		// The main looper is drained before and after showSoftInput, as in AndroidSoftInputTest,
		// so work the call posts has run before the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Arguments are hint, fill text, input type 0 (plain text in AndroidSoftInputTest),
		// maximum length 12, and the listener.
		softInput.showSoftInput("Your name", "", 0, 12, new ISoftInput.OnSoftInputListener() {
			@Override
			public void onTextChanged(String pText) {
				System.out.println("text: " + pText);
			}

			@Override
			public void onTextSubmit() {
				// Reads the EditText at submit time, so this prints the appended "Ann".
				System.out.println("submitted: " + softInput.getEditText().getText());
			}

			@Override
			public void onTextCancel() {
				System.out.println("cancelled");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		softInput.getEditText().append("Ann");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The native library must be loaded before any AndroidFreeType call.
		System.loadLibrary("orangefreetype");
		AndroidFreeType freeType = new AndroidFreeType();
		byte[] font = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
		// The library, face, glyph slot and bitmap are native handles carried as long values.
		long library = freeType.initFreeTypeJni();
		long face = freeType.newMemoryFace(library, font, font.length, 0);
		// Width 0 with height 16; AndroidFreeTypeTest shows the height becomes the face's y pixels
		// per em.
		freeType.setPixelSizes(face, 0, 16);
		freeType.loadChar(face, 'A', 0);
		long slot = freeType.faceGetGlyph(face);
		freeType.renderGlyph(slot, 0);
		long bitmap = freeType.glyphSlotGetBitmap(slot);
		byte[] buffer = freeType.bitmapGetBuffer(bitmap);
		// Pitch is the byte length of one bitmap row and can exceed the width, so pixels are found
		// at row * pitch + x.
		int pitch = freeType.bitmapGetPitch(bitmap);
		for(int row = 0; row < freeType.bitmapGetRows(bitmap); row++) {
			StringBuilder line = new StringBuilder();
			for(int x = 0; x < freeType.bitmapGetWidth(bitmap); x++) {
				// Masking with 0xff turns the signed byte into 0 to 255, and dividing by 64 picks
				// index 0 to 3: 200 gives 3 for '#', 130 gives 2 for ':', 70 gives 1 for '.'.
				// Without the mask, bytes above 127 would give a negative index and throw.
				line.append(" .:#".charAt((buffer[row * pitch + x] & 0xff) / 64));
			}
			System.out.println(line);
		}
		// The face is freed before the library that created it.
		freeType.doneFace(face);
		freeType.doneFreeType(library);
	}
}
