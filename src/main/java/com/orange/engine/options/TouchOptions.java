/*
 * Holds one flag, false until set, that chooses multi-touch over single-touch handling.
 */
package com.orange.engine.options;

public class TouchOptions {

	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() {
		return this.mNeedsMultiTouch;
	}

	public void setNeedsMultiTouch(boolean pNeedsMultiTouch) {
		this.mNeedsMultiTouch = pNeedsMultiTouch;
	}
}
