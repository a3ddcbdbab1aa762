/*
 * Turns Android MotionEvents into fireTouchEvent(x, y, action, pointerId) calls with action codes
 * 0 for down, 1 for move and 2 for up. In multi-touch mode each event is reported per pointer with
 * its real id. Otherwise the event's primary coordinates are reported with pointer id 0.
 * setTouchOptions must be called before the first event, since the mode is read from
 * mTouchOptions.
 */
package com.orange.input.touch.controller;

import android.view.MotionEvent;

import com.orange.engine.options.TouchOptions;

public class AndroidTouchController extends BaseTouchController {
	
	TouchOptions mTouchOptions;

	// touch actions passed on: 0 = down, 1 = move, 2 = up (cancel and outside are reported as up)
	public void onHandleMotionEvent(final MotionEvent pMotionEvent) {
		if(this.mTouchOptions.needsMultiTouch()) {
			// Masking drops the pointer-index bits, so a second finger's down still matches
			// ACTION_POINTER_DOWN.
			final int action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;
			switch(action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					this.onHandleTouchAction(0, pMotionEvent);
					break;
				case MotionEvent.ACTION_MOVE:
					this.onHandleTouchMove(1, pMotionEvent);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					this.onHandleTouchAction(2, pMotionEvent);
					break;
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:
					this.onHandleTouchAction(2, pMotionEvent);
					break;
				default:
					// Any other masked action throws instead of being ignored.
					throw new IllegalArgumentException("Invalid Action detected: " + action);
			}
		}else{
			final int action = pMotionEvent.getAction() & MotionEvent.ACTION_MASK;
			switch(action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// getX() and getY() read the first pointer, so in this mode a second finger's
					// down reports the first finger's position.
					this.fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), 0, 0);
					break;
				case MotionEvent.ACTION_MOVE:
					fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), 1, 0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), 2, 0);
					break;
				case MotionEvent.ACTION_OUTSIDE:
				case MotionEvent.ACTION_CANCEL:
					fireTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), 2, 0);
					break;
				default:
					throw new IllegalArgumentException("Invalid Action detected: " + action);
			}			
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void onHandleTouchMove(final int pAction, final MotionEvent pMotionEvent) {
		// A move event carries every active pointer, so each one is reported, from the last index
		// down to 0.
		for(int pointerIndex = pMotionEvent.getPointerCount() - 1; pointerIndex >= 0; pointerIndex--) {
			final int pointerID = pMotionEvent.getPointerId(pointerIndex);

			this.fireTouchEvent(pMotionEvent.getX(pointerIndex), pMotionEvent.getY(pointerIndex), pAction, pointerID);
		}
	}

	private void onHandleTouchAction(final int pAction, final MotionEvent pMotionEvent) {
		final int pointerIndex = AndroidTouchController.getPointerIndex(pMotionEvent);
		final int pointerID = pMotionEvent.getPointerId(pointerIndex);

		this.fireTouchEvent(pMotionEvent.getX(pointerIndex), pMotionEvent.getY(pointerIndex), pAction, pointerID);
	}

	private static int getPointerIndex(final MotionEvent pMotionEvent) {
		// The index sits in the action's upper bits: for action 0x0105, (0x0105 & 0xff00) >> 8
		// gives pointer index 1, while a plain ACTION_DOWN gives 0.
		return (pMotionEvent.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	}
	
	public void setTouchOptions(TouchOptions pTouchOptions){
		this.mTouchOptions = pTouchOptions;
	}
}
