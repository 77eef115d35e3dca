package com.melriza.socialname.Utils;

/**
 * An error a camera state carries; kind says what it is about, owner where it came from, and
 * callback, when set, is told when it fails.
 */
public final class CameraError {
    public final int kind;
    public final Object owner;
    public Object callback;

    public CameraError(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
