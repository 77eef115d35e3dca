package com.melriza.socialname.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Battery receiver of a ReceiverHelper: on battery power the helper's callback is queued to run
 * after five minutes; plugged in, it is cancelled.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final ReceiverHelper helper;

    public StateReceiver(ReceiverHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            final boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
            helper.handler.post(() -> {
                helper.pending = onBattery;
                if (helper.registered) {
                    helper.handler.removeCallbacksAndMessages(null);
                    if (helper.pending) {
                        helper.handler.postDelayed(helper.callback, 300000L);
                    }
                }
            });
        }
    }
}
