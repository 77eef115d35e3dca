package com.melriza.socialname.Utils;

/**
 * The 3A wait with the torch as flash before a still capture; flags holds its options, none by default.
 */
public final class ConvergeCaptureTask {
    public static int flags;

    private ConvergeCaptureTask() {
    }
}
