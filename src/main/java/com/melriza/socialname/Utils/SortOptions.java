/*
 * LayoutOptions subclass that adds sizing, expansion and ordering flags.
 */
package com.melriza.socialname.Utils;

public final class SortOptions extends LayoutOptions {
	public int size;
	public int extra;
	public boolean expandable;
	public boolean expanded;
	public boolean fixed;
	public boolean ordered;
	
	/**
	 * Beyond what LayoutOptions copies, only ordered is carried over; the other fields keep their
	 * zero or false defaults.
	 */
	public SortOptions(SortOptions inputConfig) {
		super(inputConfig);
		ordered = inputConfig.ordered;
	}
	
	public SortOptions() {
		super(-2);
		ordered = false;
	}
}
