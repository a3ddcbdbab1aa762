/*
 * Robolectric tests of AndroidTouchController: each test sets the touch options and a listener
 * that formats every callback as "x,y action #id", feeds built MotionEvents, and compares the
 * collected strings. Single-touch mode reports only the first pointer, always as id 0, while
 * multi-touch mode reports the acting pointer with its real id, and a move reports every pointer.
 * An action the controller does not handle throws IllegalArgumentException.
 */
package com.orange.input.touch.controller;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.orange.engine.options.TouchOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidTouchControllerTest {
	private final AndroidTouchController mController = new AndroidTouchController();
	private final List<String> mEvents = new ArrayList<String>();

	/**
	 * Options and listener are set on each call, but mEvents accumulates for the whole test.
	 */
	private List<String> handle(boolean pMultiTouch, MotionEvent... pMotionEvents) {
		TouchOptions touchOptions = new TouchOptions();
		touchOptions.setNeedsMultiTouch(pMultiTouch);
		mController.setTouchOptions(touchOptions);
		// Floats print with a decimal part, so a down at (10, 20) from pointer 0 reads "10.0,20.0
		// 0 #0".
		mController.setOnTouchEventListener((pX, pY, pAction, pPointerID) -> mEvents.add(pX + "," + pY + " " + pAction + " #" + pPointerID));
		for(MotionEvent motionEvent : pMotionEvents) {
			mController.onHandleMotionEvent(motionEvent);
		}
		return mEvents;
	}

	private static MotionEvent single(int pAction) {
		// Single pointer at (10, 20), which the controller reports as id 0.
		return MotionEvent.obtain(0, 0, pAction, 10, 20, 0);
	}

	/** Two fingers: id 3 at (10, 20) and id 7 at (30, 40). */
	private static MotionEvent pair(int pAction) {
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for(int i = 0; i < 2; i++) {
			// The first pass gives id 3 at (10, 20); the second gives id 7 at (30, 40).
			properties[i].id = 3 + 4 * i;
			coords[i].x = 10 + 20 * i;
			coords[i].y = 20 + 20 * i;
		}
		// Same multi-pointer overload as in the example: pointer count 2, then zero or unit values
		// for the remaining fields.
		return MotionEvent.obtain(0, 0, pAction, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void singleTouchReportsTheFirstPointerAsId0() {
		// UP and CANCEL both map to action 2. The final pointer-down for index 1 is still reported
		// as a down of the first pointer, at (10, 20) with id 0.
		assertEquals(List.of("10.0,20.0 0 #0", "10.0,20.0 1 #0", "10.0,20.0 2 #0", "10.0,20.0 2 #0", "10.0,20.0 0 #0"),
				handle(false, single(MotionEvent.ACTION_DOWN), single(MotionEvent.ACTION_MOVE), single(MotionEvent.ACTION_UP), single(MotionEvent.ACTION_CANCEL),
						pair(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
	}

	@Test
	public void multiTouchReportsEachPointerWithItsId() {
		// Pointer-down and pointer-up for index 1 report pointer 7, and the move reports both
		// pointers, index 1 first.
		assertEquals(List.of("30.0,40.0 0 #7", "30.0,40.0 1 #7", "10.0,20.0 1 #3", "30.0,40.0 2 #7"),
				handle(true, pair(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pair(MotionEvent.ACTION_MOVE),
						pair(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownActionThrows() {
		// Hover moves are not handled, so the controller throws.
		handle(true, single(MotionEvent.ACTION_HOVER_MOVE));
	}
}
