package com.melriza.socialname.Utils;

/**
 * The one CodecLock of the video encoders.
 */
public final class CodecLocks {
    public static final CodecLock LOCK = new CodecLock();

    private CodecLocks() {
    }
}
