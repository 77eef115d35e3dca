package com.melriza.socialname.Utils;

/**
 * The lock taken around a video encoder's release (DispatchRunnable kind 2).
 */
public final class CodecLock {
}
