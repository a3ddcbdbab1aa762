/*
 * Keeps one touch listener and lets subclasses pass each touch, with its coordinates, action code
 * and pointer ID, to that listener through fireTouchEvent. Setting a new listener replaces the old
 * one, and setting null silences all events.
 */
package com.orange.input.touch.controller;

public abstract class BaseTouchController {

	/** pAction: 0 = down, 1 = move, 2 = up. */
	public interface OnTouchEventListener {
		public void onTouchEvent(float pX, float pY, int pAction, int pPointerID);
	}

	private OnTouchEventListener mOnTouchEventListener;

	public void setOnTouchEventListener(OnTouchEventListener pOnTouchEventListener) {
		this.mOnTouchEventListener = pOnTouchEventListener;
	}

	/** An event with no listener set is dropped. */
	protected void fireTouchEvent(float pX, float pY, int pAction, int pPointerID) {
		if(this.mOnTouchEventListener != null) {
			this.mOnTouchEventListener.onTouchEvent(pX, pY, pAction, pPointerID);
		}
	}
}
