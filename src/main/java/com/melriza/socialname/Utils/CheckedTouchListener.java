/*
 * Forwards touch events to a GestureDetector only while the touched view is checked; for an
 * unchecked view it returns false and leaves the event unconsumed.
 */
package com.melriza.socialname.Utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class CheckedTouchListener implements View.OnTouchListener {
	public final GestureDetector detector;
	
	
	public CheckedTouchListener(GestureDetector detector) {
		this.detector = detector;
	}
	
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The view must implement Checkable, or this cast throws ClassCastException.
		if (((Checkable)view).isChecked()) {
			return detector.onTouchEvent(event);
		}
		return false;
	}
}
