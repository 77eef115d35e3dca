package com.melriza.socialname.Utils;

/**
 * Where a video recording stands.
 */
public enum RecordingState {
    IDLE,
    RECORDING,
    PAUSED
}
