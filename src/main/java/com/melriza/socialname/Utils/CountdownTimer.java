package com.melriza.socialname.Utils;

/**
 * Counts down time; declares no members.
 */
public interface CountdownTimer {
}
