/*
 * Shows an editable text box and the soft keyboard on request, and reports text changes, submit
 * and cancel to a listener. The constructor looks up the input method service, creates an
 * unfocusable EditText and, in portrait only, posts the building of a dialog around it to the main
 * thread. showSoftInput posts to the main thread as well. There it shows the dialog if one was
 * built, stores the listener, arms the back-key listener, applies the input type and length limit,
 * fills the text and requests the keyboard. The dialog's buttons and back key each hide the
 * keyboard, detach the edit text, dismiss the dialog and notify the listener.
 */
package com.orange.input.touch.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.orange.input.softinput.ISoftInput;

public class AndroidSoftInput extends ISoftInput {
	
	/**
	 * Replaced on each showSoftInput; while null, text, submit and cancel events are dropped.
	 */
	protected ISoftInput.OnSoftInputListener onSoftInputListener;
	protected InputMethodManager inputMethodManager;
	/**
	 * Remains null in landscape and until the posted build has run on the main thread.
	 */
	protected AlertDialog.Builder dialogBuilder;
	protected EditText editText;
	protected Context mContext;

	public AndroidSoftInput(Context pContext) {
		this.mContext = pContext;
		this.inputMethodManager = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initView();
		// The builder is created later on the main thread, so dialogBuilder may still be null
		// right after the constructor returns.
		buidDialog();
	}
	
	protected void initView() {
		ViewGroup.LayoutParams editTextLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		editText = new EditText(mContext);
		editText.setFocusable(false);
		editText.setLayoutParams(editTextLayout);
	}
	
	protected void buidDialog() {
		int orientation = mContext.getResources().getConfiguration().orientation;

		// Orientation is read once at construction, so a later rotation neither builds nor drops
		// the dialog.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {

					dialogBuilder = new AlertDialog.Builder(mContext);

					dialogBuilder.setTitle("Please input").setView(editText);

					// The negative slot carries the "ok" label and submits; the positive slot
					// carries "cancel" and cancels.
					dialogBuilder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Detaching the edit text matters because each dialogBuilder.show()
							// builds a new dialog with the same view, and a view that still has a
							// parent cannot be added again.
							closeDialogAndInput();
							dialog.dismiss();
							fireTextSubmitListener();
						}
					}).setPositiveButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							closeDialogAndInput();
							dialog.dismiss();
							fireTextCancelListener();

						}
					});

					// The dialog from create() is discarded; show() builds a fresh one each time,
					// so the settings applied after this line still take effect.
					dialogBuilder.create();
					dialogBuilder.setCancelable(false);
					dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								closeDialogAndInput();
								dialog.dismiss();
								fireTextCancelListener();
							}
							// Returning false lets the dialog carry on handling the key after the
							// cancel has been reported.
							return false;
						}
					});
				}
			});
		}
	}

	/** consumes the first back key, then switches the edit text to passAllKeysListener **/
	private View.OnKeyListener consumeFirstBackKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				editText.setOnKeyListener(passAllKeysListener);
				return true;
			}
			return false;
		}
	};

	/** lets every key event pass on unhandled **/
	private View.OnKeyListener passAllKeysListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			return false;
		}
	};

	
	/**
	 * Codes: 0 is plain text, 1 masks characters, 2 allows numbers only, and any other value is
	 * plain text. Code 1 keeps the previous input type, so a show with 2 followed by one with 1
	 * gives masked numbers.
	 */
	protected void setEditViewStyle(final int inputType, final int maxTextLength) {
		if (editText != null) {
			
			if (maxTextLength > 0) {
				// For example, 8 caps the text at 8 characters, while 0 or a negative value
				// removes the limit.
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxTextLength) });
			} else {
				// An empty filter array clears a limit left by an earlier call.
				editText.setFilters(new InputFilter[] {});
			}
			
			switch (inputType) {
			case 0:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setTransformationMethod(null);
				break;
			case 1:
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				break;
			case 2:
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				editText.setTransformationMethod(null);
				break;
			default:
				editText.setInputType(InputType.TYPE_CLASS_TEXT);
				editText.setTransformationMethod(null);
				break;
			}
		}
	}
	
	protected void show(final String hint, final String fillText) {

		if (editText != null) {
			if (hint != null) {
				editText.setHint(hint);
			} else {
				editText.setHint("");
			}
			if (fillText != null) {
				editText.setText(fillText);
			} else {
				editText.setText("");
			}
			// Puts the cursor after the filled text, so "abc" gives selection 3.
			Editable editable = editText.getText();

			if (editable != null) {
				int textLength = editable.toString().length();
				editText.setSelection(textLength);
			}

			// Removing first keeps repeated shows from attaching the watcher twice, which would
			// report every change twice.
			editText.removeTextChangedListener(mTextWatcher);
			editText.addTextChangedListener(mTextWatcher);
			editText.setFocusable(true);
			editText.requestFocus();

			int orientation = mContext.getResources().getConfiguration().orientation;
			/** 
			 * portrait toggles the soft keyboard, landscape shows it for the edit text
			 */
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				inputMethodManager.showSoftInput(editText, 0);
			}
		}
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			// On a first show the fill text is set before the watcher is attached; on later shows
			// the earlier watcher is still attached, so the fill reaches the new listener.
			if (onSoftInputListener != null) {
				onSoftInputListener.onTextChanged(editable.toString());
			}
		}
	};
	
	public void showSoftInput(final String hint, final String fillText, final int inputType, final int maxTextLength, final ISoftInput.OnSoftInputListener onSoftInputListener) {
		// All view work is posted to the main looper, so callers may use any thread.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {

			@Override
			public void run() {
				// In landscape, or before the posted build has run, no dialog appears; only the
				// edit text is set up and the keyboard requested.
				if (dialogBuilder != null) {
					dialogBuilder.show();
				}

				AndroidSoftInput.this.onSoftInputListener = onSoftInputListener;
				// Re-armed on each show, so the first back key on the edit text is swallowed and
				// later ones pass on.
				editText.setOnKeyListener(consumeFirstBackKeyListener);
				setEditViewStyle(inputType, maxTextLength);
				show(hint, fillText);
			}
		});
	}
	
	protected void fireTextCancelListener() {
		if (onSoftInputListener != null) {
			onSoftInputListener.onTextCancel();
		}
	}

	protected void fireTextSubmitListener() {
		if (onSoftInputListener != null) {
			onSoftInputListener.onTextSubmit();
		}
	}
	
	public void closeDialogAndInput() {
		// Expects the edit text to have a parent, as it does while the dialog shows; otherwise
		// getParent() returns null and the cast call throws NullPointerException.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		((ViewGroup) editText.getParent()).removeView(editText);
	}
	
	public EditText getEditText() {
		return editText;
	}
}
