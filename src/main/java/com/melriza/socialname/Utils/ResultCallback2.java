package com.melriza.socialname.Utils;

/**
 * Observes a stream of values: each new value, or the error that ended the stream.
 */
public abstract class ResultCallback2 {
    public abstract void onNewData(Object value);

    public abstract void onError(Throwable error);
}
