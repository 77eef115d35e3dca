package com.melriza.socialname.Utils;

/**
 * The outcome of a load: its value, or the error that stopped it.
 */
public final class LoadResult {
    public final Object value;
    public final Throwable error;

    public LoadResult(Object value) {
        this.value = value;
        this.error = null;
    }

    public LoadResult(Throwable error) {
        this.value = null;
        this.error = error;
    }

    public boolean completedSuccessfully() {
        return error == null;
    }
}
