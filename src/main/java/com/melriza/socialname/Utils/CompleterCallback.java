package com.melriza.socialname.Utils;

/**
 * Passes the end of a start-up future on to a completer. Kind 9: once it succeeded, completer
 * gets value (the started camera runtime); a failure fails completer.
 */
public final class CompleterCallback implements FutureCallback2 {
    public final Object owner;
    public final CaptureError completer;
    public final Object value;
    public final int kind;

    public CompleterCallback(Object owner, CaptureError completer, Object value, int kind) {
        this.owner = owner;
        this.completer = completer;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind != 9) {
            throw new IllegalStateException("no callback kind " + kind);
        }
        completer.onResult(value);
    }

    @Override
    public void onFailure(Throwable failure) {
        completer.onFailure(failure);
    }
}
