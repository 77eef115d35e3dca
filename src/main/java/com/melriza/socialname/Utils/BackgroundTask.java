package com.melriza.socialname.Utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Work run off the main thread: doInBackground runs where the task is executed, and its result
 * (or failure) is handed on on the main thread.
 */
public abstract class BackgroundTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public volatile boolean completed;

    public abstract Object doInBackground() throws Throwable;

    public abstract void onPostExecute(Object result);

    public void onFail(Throwable error) {
        Log.e("ThreadUtils", "onFail: ", error);
    }

    @Override
    public void run() {
        TaskRegistry.add(this);
        try {
            final Object result = doInBackground();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                    complete();
                }
            });
        } catch (final Throwable error) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onFail(error);
                    complete();
                }
            });
        }
    }

    /** Marks the task finished and drops it from the running tasks. */
    public void complete() {
        completed = true;
        TaskRegistry.remove(this);
    }
}
