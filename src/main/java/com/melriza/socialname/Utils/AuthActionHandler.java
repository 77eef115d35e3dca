/*
 * Reports the outcome of an authorization result intent to the listener registered under 11101. A
 * missing intent, missing result data, or an unparsable or incomplete response JSON ends in
 * onError with code -6. Result code 0 ends in onCancel, and any code other than -1 or 0 is also
 * reported as an error. Result code -1 with a valid response is copied into a new intent tagged
 * action_login and handed to ListenerRegistry.dispatchResult together with the listener.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public final class AuthActionHandler implements IntentHandler {
    @Override
    public final void handleIntent(Intent intent, Bundle bundle) {
        // With no listener there is nobody to report to, so the handler only logs and returns.
        ShareResultListener callback = ListenerRegistry.getInstance().getListener(11101);
        if (callback == null) {
            SdkLog.error("AuthActionHandler", "handleActionAuth listener is null");
            return;
        }

        if (intent == null) {
            SdkLog.error("AuthActionHandler", "handleActionAuth intent null");
            callback.onError(new UiError("无法解析回调数据：intent数据为空", -6, "无法解析回调数据：intent数据为空"));
            return;
        }

        // Integer.MIN_VALUE is the default when the extra is absent, and it falls through to the
        // final error branch.
        int resultCode = intent.getIntExtra("key_auth_result_code", Integer.MIN_VALUE);
        SdkLog.info("AuthActionHandler", "handleActionAuth resultCode: " + resultCode);

        // -1 is the success value, the same value as Android's Activity.RESULT_OK.
        if (resultCode == -1) {
            Bundle extras = intent.getBundleExtra("key_auth_result_data");
            if (extras == null) {
                SdkLog.error("AuthActionHandler", "handleActionAuth resultOk but data is null");
                callback.onError(new UiError("无法解析回调数据：data为空", -6, "无法解析回调数据：data为空"));
                return;
            }

            // Valid when openid and token are present, or a proxy code with a non-zero expiry
            boolean valid;
            try {
                String response = extras.getString("key_response");
                // A null or empty response skips parsing and leaves valid false.
                valid = false;
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    String openid = json.optString("openid");
                    String token = json.optString("access_token");
                    String proxyCode = json.optString("proxy_code");
                    // optLong returns 0 when the key is absent or not a number, so a proxy code
                    // without a usable expiry is rejected.
                    long proxyExpiresIn = json.optLong("proxy_expires_in");
                    if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(token)) {
                        SdkLog.info("AuthActionHandler", "--checkAuthJsonDataValid--openid and token not empty, setResult ACTIVITY_OK");
                        valid = true;
                    } else if (!TextUtils.isEmpty(proxyCode) && proxyExpiresIn != 0) {
                        SdkLog.info("AuthActionHandler", "--checkAuthJsonDataValid--proxy_code and proxy_expires_in are valid");
                        valid = true;
                    } else {
                        SdkLog.warn("AuthActionHandler", "--checkAuthJsonDataValid--openid or token is empty, setResult ACTIVITY_CANCEL");
                    }
                }
            } catch (Exception e) {
                // Malformed JSON ends up here and is treated the same as incomplete data.
                SdkLog.error("AuthActionHandler", "--checkAuthJsonDataValid--parse response failed");
                SdkLog.errorTrace("AuthActionHandler", "--checkAuthJsonDataValid--parse response exception", e);
                valid = false;
            }

            if (!valid) {
                SdkLog.error("AuthActionHandler", "handleActionAuth resultOk but data is invalid");
                callback.onError(new UiError("无法解析回调数据：data解析异常", -6, "无法解析回调数据：data解析异常"));
                return;
            }

            // The new intent carries the action key plus every extra from the result bundle, so
            // the response JSON reaches the dispatcher under key_response.
            Intent dispatchIntent = new Intent();
            dispatchIntent.putExtra("key_action", "action_login");
            dispatchIntent.putExtras(extras);

            ListenerRegistry manager = ListenerRegistry.getInstance();
            manager.getClass();
            ListenerRegistry.dispatchResult(dispatchIntent, callback);
        } else if (resultCode == 0) {
            callback.onCancel();
        } else {
            // Any other code, including the MIN_VALUE default, is reported as an error with the
            // code appended to the message.
            callback.onError(new UiError(StringUtil.concat("无法解析回调数据：resultCode=", resultCode), -6, StringUtil.concat("无法解析回调数据：resultCode=", resultCode)));
        }
    }
}
