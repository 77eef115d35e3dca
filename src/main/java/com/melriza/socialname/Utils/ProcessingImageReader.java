package com.melriza.socialname.Utils;

/**
 * An image reader whose images are processed before use. Fields (named as the callers read
 * them): a the lock, k the completer told once the reader has closed.
 */
public final class ProcessingImageReader {
    public final Object a = new Object();
    public CaptureError k;
}
