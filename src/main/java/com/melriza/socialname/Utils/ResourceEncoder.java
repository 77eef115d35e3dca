package com.melriza.socialname.Utils;

/**
 * Receives the outcome of an encode job: a result code with its result, or the error.
 */
public interface ResourceEncoder {
    void onResult(int code, Object result);

    void onError(Throwable e);
}
