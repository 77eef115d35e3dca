package com.melriza.socialname.Utils;

/**
 * Told how a future ended: with its value or with the failure.
 */
public interface FutureCallback2 {
    void onSuccess(Object value);

    void onFailure(Throwable failure);
}
