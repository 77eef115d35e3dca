package com.melriza.socialname.Utils;

/**
 * Told how a future ended: with its result or with the failure.
 */
public abstract class FutureCallback {
    public abstract void onSuccess(Result result);

    public abstract void onFailure(Throwable failure);
}
