package com.melriza.socialname.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Battery receiver of a ReceiverHelper: records whether the device runs on battery and, while
 * registered, runs the helper's callback when it does.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final ReceiverHelper owner;

    public StateReceiver(ReceiverHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            final boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
            owner.handler.post(() -> {
                owner.pending = onBattery;
                if (onBattery && owner.registered) {
                    owner.callback.run();
                }
            });
        }
    }
}
