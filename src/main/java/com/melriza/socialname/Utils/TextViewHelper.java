/*
 * Static pass-throughs to the TextView getters and setters for break strategy, hyphenation
 * frequency, and compound drawable tint list and mode. Each one forwards its argument unchanged
 * and returns what TextView returns.
 */
package com.melriza.socialname.Utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

public abstract class TextViewHelper {
	/**
	 * These TextView methods exist only from Android API level 23, so callers on older devices
	 * must not reach them.
	 */
	public static int getBreakStrategy(TextView t) {
		return t.getBreakStrategy();
	}
	
	
	public static ColorStateList getCompoundDrawableTintList(TextView t) {
		return t.getCompoundDrawableTintList();
	}
	
	
	public static PorterDuff.Mode getCompoundDrawableTintMode(TextView t) {
		return t.getCompoundDrawableTintMode();
	}
	
	
	public static int getHyphenationFrequency(TextView t) {
		return t.getHyphenationFrequency();
	}
	
	
	public static void setBreakStrategy(TextView t, int b) {
		t.setBreakStrategy(b);
	}
	
	
	public static void setCompoundDrawableTintList(TextView t, ColorStateList l) {
		t.setCompoundDrawableTintList(l);
	}
	
	
	public static void setCompoundDrawableTintMode(TextView t, PorterDuff.Mode m) {
		t.setCompoundDrawableTintMode(m);
	}
	
	
	public static void setHyphenationFrequency(TextView t, int h) {
		t.setHyphenationFrequency(h);
	}
}
