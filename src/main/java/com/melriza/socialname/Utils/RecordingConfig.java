package com.melriza.socialname.Utils;

/**
 * Recording defaults: a recorder starts idle.
 */
public final class RecordingConfig {
    public static final RecordingState DEFAULT_STATE = RecordingState.IDLE;

    private RecordingConfig() {
    }
}
