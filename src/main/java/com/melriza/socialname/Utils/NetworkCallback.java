package com.melriza.socialname.Utils;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Registered by the splash screen: posts NetworkOk when a network becomes available.
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        EventBusManager.getDefault().post(new MessageEvent(EventType.NetworkOk));
    }
}
