/*
 * Checkable contract that also exposes an id and a setter for an internal checked-change listener.
 */
package com.melriza.socialname.Utils;

import android.widget.Checkable;

public interface CheckableView extends Checkable {
	int getId();
	
	
	void setInternalOnCheckedChangeListener(InternalCheckedChangeListener l);
}
