/*
 * Abstract holder of the listener through which soft text input reports edits, submission and
 * cancellation.
 */
package com.orange.input.softinput;

public abstract class ISoftInput {

	public interface OnSoftInputListener {
		public void onTextChanged(String pText);

		public void onTextSubmit();

		public void onTextCancel();
	}
}
