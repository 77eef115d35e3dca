/*
 * Handles two login-screen clicks chosen by type: type 0 opens the privacy page in
 * WebViewAcrivity, and any other type checks the phone and code fields and then posts a login
 * request.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Login.LoginActivity;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class LoginClickListener implements ClickAction2 {
    public final int type;
    public final LoginActivity activity;
    public LoginClickListener(LoginActivity activity, int type) {
        this.type=type;
        this.activity = activity;
    }
    @Override
    public void onClick() {
        LoginActivity activity;
        switch (type) {
            case 0 ->{
                activity = this.activity;
                Intent i = new Intent();
                AppSettings.setWebInfo(i, "https://company.example/privacy.html", activity.getString(R.string.privacyname));
                i.setClass(activity, WebViewAcrivity.class);
                activity.startActivity(i);
            }
            default->{
                activity = this.activity;
                String phone = activity.phoneInput.getText().toString();
                String code = activity.codeInput.getText().toString();
                // The code is checked first, so when both fields are wrong only the code toast
                // appears.
                if (code.length() != 4) {
                    Toast.makeText(activity, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                } else if (phone == null || !Pattern.matches("^1[3-9]\\d{9}$", phone)) {
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The button text is cleared and the loading view is recolored before the
                    // request goes out.
                    activity.loginButton.setText("");
                    activity.loadingView.setColor(activity.getColor(R.color.whitecontent));
                    HashMap<String, String> data = new HashMap<>();
                    data.put("phone", phone);
                    data.put("code", code);
                    // The phone and code are sent as form fields, and CodeResponseHandler, built
                    // with 4, handles the reply.
                    HttpClient.post("/user/login", data, new CodeResponseHandler(4));
                }
            }
        }
    }
}
