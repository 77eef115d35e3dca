package com.melriza.socialname.Utils;

/**
 * Told of a Throwable a background request threw and nobody caught.
 */
public interface HttpCallback {
    void onRequestError(Throwable t);
}
