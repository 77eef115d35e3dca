package com.melriza.socialname.Utils;

/**
 * Gives timers; declares no members.
 */
public interface TimerProvider {
}
