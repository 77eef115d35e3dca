/*
 * Holds an optional Throwable. The shared success and failure instances are built only when
 * FutureBase.causesEnabled is false; otherwise both stay null.
 */
package com.melriza.socialname.Utils;

public final class TaskResult {
	public static TaskResult success;
	public static TaskResult failure;
	public final Throwable error;
	
	
	static {
		if (FutureBase.causesEnabled) {
			success = null;
			failure = null;
		} else {
			success = new TaskResult(null, false);
			failure = new TaskResult(null, true);
		}
	}
	
	
	/**
	 * The boolean argument is not stored.
	 */
	public TaskResult(Throwable error, boolean unused) {
		this.error = error;
	}
}
