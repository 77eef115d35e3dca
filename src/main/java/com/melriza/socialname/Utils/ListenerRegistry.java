package com.melriza.socialname.Utils;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stands in for the QQ open SDK's UIListenerManager: the listeners of shares waiting for QQ to
 * answer, by request code or by action name.
 */
public final class ListenerRegistry {
    private static ListenerRegistry instance;

    private final HashMap<Integer, ShareResultListener> byCode = new HashMap<>();
    private final HashMap<String, ShareResultListener> byAction = new HashMap<>();

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public synchronized void putListener(int requestCode, ShareResultListener listener) {
        byCode.put(requestCode, listener);
    }

    /** Keeps listener for action and returns the one it displaces, or null. */
    public synchronized ShareResultListener replaceListener(String action, ShareResultListener listener) {
        return byAction.put(action, listener);
    }

    public synchronized ShareResultListener getListener(int requestCode) {
        return byCode.get(requestCode);
    }

    /** Hands QQ's answer in data to listener: the response JSON, an error, or a cancel. */
    public static void dispatchResult(Intent data, ShareResultListener listener) {
        if (data == null) {
            listener.onCancel();
            return;
        }
        int code = data.getIntExtra("key_error_code", 0);
        if (code != 0) {
            listener.onError(new UiError(data.getStringExtra("key_error_msg"), code, data.getStringExtra("key_error_detail")));
            return;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError("response is not JSON", -4, response));
        }
    }
}
