package com.melriza.socialname.Utils;

/**
 * Marks a handler of a button toggle group's checked changes.
 */
public interface ToggleCallback {
}
