package com.melriza.socialname.Utils;

/**
 * Turns YUV images into JPEG. Fields (named as the callers read them): b the lock, i the
 * completer told once the processor has closed.
 */
public final class YuvToJpegProcessor {
    public final Object b = new Object();
    public CaptureError i;
}
