package com.melriza.socialname.Utils;

/**
 * A camera surface given later. Fields (named as the callers read them): a the lock, d the
 * completer told once the surface has terminated.
 */
public final class DeferrableSurface {
    public final Object a = new Object();
    public CaptureError d;
}
