/*
 * Tracks whether its StateReceiver is registered with the context, holding a callback and a
 * handler; unregister clears queued handler work and undoes registration.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.os.Handler;

// 管理广播接收器注册状态的辅助类，并持有一个 Runnable 回调
public final class ReceiverHelper {

    public final Context context;

    public final Runnable callback;

    public final StateReceiver receiver;

    public final Handler handler;

    public boolean registered = false;

    public boolean pending;

    public ReceiverHelper(Context context, CallbackRunnable callback) {
        this.context = context;
        this.callback = callback;
        this.receiver = new StateReceiver(this);
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be built on a thread that has one.
        this.handler = new Handler();
    }

    public final void unregister() {
        handler.removeCallbacksAndMessages(null);
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
