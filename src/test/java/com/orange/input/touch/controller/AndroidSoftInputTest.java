/*
 * Robolectric tests of AndroidSoftInput, with a shadow InputMethodManager that needs a window
 * token before it hides the keyboard. In portrait the input shows as a titled dialog holding the
 * shared EditText, and submit, cancel and the back key must each close the dialog, detach the
 * EditText, hide the keyboard and fire exactly the expected callbacks. In landscape no dialog
 * appears, only the keyboard. Input type and maximum length must be applied afresh on every
 * showSoftInput call.
 */
package com.orange.input.touch.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.orange.input.softinput.ISoftInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidSoftInputTest.WindowInputMethodManager.class)
public class AndroidSoftInputTest {
	/** Like the system, hides the keyboard only for a window's token. */
	@Implements(InputMethodManager.class)
	public static class WindowInputMethodManager extends ShadowInputMethodManager {
		@Implementation
		@Override
		protected boolean hideSoftInputFromWindow(IBinder pWindowToken, int pFlags) {
			// The short-circuit keeps super from running for a null token, so the keyboard stays
			// visible and assertClosed fails unless the hide used a real window token.
			return pWindowToken != null && super.hideSoftInputFromWindow(pWindowToken, pFlags);
		}
	}

	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The shadow of the activity's input method service reports whether the keyboard is visible.
	 */
	private final ShadowInputMethodManager mKeyboard = shadowOf((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
	private final AndroidSoftInput mSoftInput = new AndroidSoftInput(mActivity);
	/**
	 * The same EditText is reused for every showSoftInput call, so settings from one call must not
	 * carry over to the next.
	 */
	private final EditText mEditText = mSoftInput.getEditText();
	private final List<String> mHeard = new ArrayList<String>();

	/**
	 * Each callback records the listener's name and the event, so the assertions check both the
	 * order of callbacks and which listener received them.
	 */
	private ISoftInput.OnSoftInputListener listener(final String pName) {
		return new ISoftInput.OnSoftInputListener() {
			@Override
			public void onTextChanged(String pText) {
				mHeard.add(pName + " changed " + pText);
			}

			@Override
			public void onTextSubmit() {
				mHeard.add(pName + " submit");
			}

			@Override
			public void onTextCancel() {
				mHeard.add(pName + " cancel");
			}
		};
	}

	/**
	 * Clearing mHeard after the show drops any change callback caused by filling in the text, so
	 * only events from the test's own actions are compared. Returns the latest dialog, which is
	 * null when none was shown.
	 */
	private AlertDialog show(String pHint, String pFillText, int pInputType, int pMaxTextLength, String pListenerName) {
		shadowOf(Looper.getMainLooper()).idle();
		mSoftInput.showSoftInput(pHint, pFillText, pInputType, pMaxTextLength, listener(pListenerName));
		shadowOf(Looper.getMainLooper()).idle();
		mHeard.clear();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Drains the looper first so a posted dismissal has run, then checks that the callbacks heard
	 * match pHeard exactly and in order.
	 */
	private void assertClosed(AlertDialog pDialog, String... pHeard) {
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pDialog.isShowing());
		assertNull(mEditText.getParent());
		assertFalse(mKeyboard.isSoftInputVisible());
		assertEquals(List.of(pHeard), mHeard);
		mHeard.clear();
	}

	@Test
	public void portraitDialogSubmitsAndCancels() {
		AlertDialog dialog = show("Name", "Bob", 0, 10, "a");
		assertTrue(dialog.isShowing());
		assertEquals("Please input", shadowOf(dialog).getTitle().toString());
		// The EditText's root is the dialog's decor view, so the field sits inside the dialog
		// window.
		assertSame(dialog.getWindow().getDecorView(), mEditText.getRootView());
		assertEquals("Name", mEditText.getHint().toString());
		assertEquals("Bob", mEditText.getText().toString());
		// A selection start of 3, the length of "Bob", puts the cursor at the end of the fill
		// text.
		assertEquals(3, mEditText.getSelectionStart());
		assertTrue(mKeyboard.isSoftInputVisible());
		// Appending "by" turns the text into "Bobby", which the change callback must report before
		// the submit.
		mEditText.append("by");
		// The negative button is labelled "ok" and submits.
		assertEquals("ok", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertClosed(dialog, "a changed Bobby", "a submit");

		// A null hint and fill text give an empty field, and a maximum length of 0 sets no limit.
		dialog = show(null, null, 0, 0, "b");
		assertEquals("", mEditText.getText().toString());
		mEditText.append("x");
		// The positive button is labelled "cancel" and cancels.
		assertEquals("cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertClosed(dialog, "b changed x", "b cancel");

		dialog = show(null, null, 0, 0, "c");
		// The back key cancels with no change callback, since the text was never edited.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertClosed(dialog, "c cancel");
	}

	/**
	 * Landscape shows no dialog, so only the EditText's settings are checked.
	 */
	@Test
	@Config(qualifiers = "land")
	public void inputTypeAndLengthAreSetForEachCall() {
		// Input type 1 with maximum length 3 cuts "abcdef" to "abc" and masks the text as a
		// password.
		show(null, "abcdef", 1, 3, "a");
		assertEquals("abc", mEditText.getText().toString());
		assertTrue(mEditText.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Input type 2 makes the field numeric and must remove the password masking left by the
		// previous call.
		show(null, "12", 2, 0, "a");
		assertEquals(InputType.TYPE_CLASS_NUMBER, mEditText.getInputType());
		assertFalse(mEditText.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Input type 0 with maximum length 0 gives plain text with no limit, so the earlier limit
		// of 3 must not truncate "abcdef".
		show(null, "abcdef", 0, 0, "a");
		assertEquals("abcdef", mEditText.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, mEditText.getInputType());
		assertFalse(mEditText.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsOnlyTheKeyboard() {
		// The EditText is first placed in the activity's layout, so the close must remove it from
		// that parent, which the child count confirms.
		FrameLayout layout = new FrameLayout(mActivity);
		mActivity.setContentView(layout);
		layout.addView(mEditText);
		// In landscape, show returns null because no dialog is created, yet the keyboard appears.
		assertNull(show("Name", "", 0, 0, "a"));
		assertTrue(mKeyboard.isSoftInputVisible());
		mSoftInput.closeDialogAndInput();
		assertEquals(0, layout.getChildCount());
		assertFalse(mKeyboard.isSoftInputVisible());
	}
}
