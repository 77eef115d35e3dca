package com.melriza.socialname.Utils;

/**
 * The flash-free 3A wait before a still capture; flags holds its options, none by default.
 */
public final class PreCaptureTask {
    public static int flags;

    private PreCaptureTask() {
    }
}
