package com.melriza.socialname.Utils;

/**
 * No pattern was found where one was looked for. One shared instance, without a stack trace.
 */
public final class DetectionException extends Exception {
    public static final DetectionException INSTANCE = new DetectionException();

    private DetectionException() {
        super("pattern not found", null, false, false);
    }
}
