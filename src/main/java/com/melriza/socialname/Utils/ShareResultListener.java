package com.melriza.socialname.Utils;

/**
 * Stands in for the QQ open SDK's IUiListener of a share: the app only hands one over and reads
 * no result from it.
 */
public final class ShareResultListener {
    // What QQ answered; the app reads none of it.
    public Object response;
    public UiError error;
    public boolean cancelled;

    public void onComplete(Object response) {
        this.response = response;
    }

    public void onError(UiError error) {
        this.error = error;
    }

    public void onCancel() {
        cancelled = true;
    }
}
