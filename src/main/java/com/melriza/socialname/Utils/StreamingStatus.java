package com.melriza.socialname.Utils;

/**
 * Whether a camera preview shows frames.
 */
public enum StreamingStatus {
    IDLE,
    STREAMING
}
