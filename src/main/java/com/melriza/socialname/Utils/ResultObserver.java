package com.melriza.socialname.Utils;

/**
 * Receives a stream of values and, in the end, maybe an error.
 */
public interface ResultObserver {
    void onNext(Object value);

    void onError(Throwable error);
}
