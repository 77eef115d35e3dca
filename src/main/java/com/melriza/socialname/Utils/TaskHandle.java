package com.melriza.socialname.Utils;

/**
 * Identifies a queued task; TaskKey compares tasks by their handle.
 */
public interface TaskHandle {
}
