package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Login.LoginActivity;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;

import java.util.HashMap;

/**
 * The login screen's actions. mode 0: the get-code button sends the SMS code (only while the
 * button is lit and no countdown runs); 1: opens the service policy page; 2: the "still log in?"
 * popup of an account in cancellation, whose ok logs in again and ends the cancellation.
 */
public final class ActivityCallback implements ClickAction2, AssertCallback {
    public final LoginActivity activity;
    public final int mode;

    public ActivityCallback(LoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        switch (mode) {
            case 0 -> {
                if (!activity.codeButtonEnabled || !activity.canSendCode) {
                    return;
                }
                HashMap<String, String> data = new HashMap<>();
                data.put("phone", activity.phoneInput.getText().toString());
                HttpClient.post("/user/sms", data, new ApiCallback3(2));
            }
            case 1 -> {
                Intent i = new Intent();
                AppSettings.setWebInfo(i, "https://company.example/userpolicy.html", "服务协议");
                i.setClass(activity, WebViewAcrivity.class);
                activity.startActivity(i);
            }
            default -> {
            }
        }
    }

    @Override
    public void onConfirm() {
        if (mode != 2) {
            return;
        }
        activity.loginButton.setText("");
        activity.loadingView.setColor(activity.getColor(R.color.whitecontent));
        HashMap<String, String> data = new HashMap<>();
        data.put("phone", activity.phoneInput.getText().toString());
        data.put("code", activity.codeInput.getText().toString());
        data.put("stopunreg", "1");
        HttpClient.post("/user/login", data, new CodeResponseHandler(4));
    }

    @Override
    public void onCancel() {
    }
}
