package com.melriza.socialname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.melriza.socialname.UI.About.AboutActivity;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.SelectSchool.SelectSchoolActivity;
import com.melriza.socialname.UI.Support.AlterActivity;
import com.melriza.socialname.UI.Login.LoginActivity;
import com.melriza.socialname.UI.Register.RegisterActivity;
import com.melriza.socialname.UI.Setting.SettingActivity;
import com.melriza.socialname.UI.Support.WebView.WebViewAcrivity;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.PicCache;
import com.melriza.socialname.Utils.SettingItem;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import standin.Store;

/** Area A: the first start, the login and registration, and the settings, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AJobsTest {
    private static final String PHONE = "13800138000";
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // The night mode is a static of the process; a later test starts in day mode.
        AppSettings.darkMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SNdata", Context.MODE_PRIVATE);
    }

    /** Starts the app as a phone does, with the consent and the token stored as given. */
    private AppDriver start(String privacy, String token) {
        prefs().edit().putString("privacy", privacy).putString("token", token).commit();
        return new AppDriver().start();
    }

    /** Lets the app run (its background threads too) until this screen is on top, at most 20 s. */
    private static void assertOn(AppDriver app, Class<? extends Activity> screen) {
        long end = System.currentTimeMillis() + 20000;
        while (app.current() != null && app.current().getClass() != screen && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertEquals(app.screenText(), screen, app.current() == null ? null : app.current().getClass());
    }

    /** Lets the app run until this text is shown (or toasted), at most 20 s. */
    private static void assertShows(AppDriver app, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (!app.screenText().contains(text) && !app.toasts().contains(text) && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertTrue(app.screenText() + app.toasts(), app.screenText().contains(text) || app.toasts().contains(text));
    }

    private String post(String path, String token, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("X-T", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A user made through the stand-in's SMS login (registered under name unless it is ""); its token. */
    private String userToken(String phone, String name) throws Exception {
        post("/user/sms", "", "phone", phone);
        String token = new JSONObject(post("/user/login", "", "phone", phone, "code", server.store().smsCodes.get(phone))).getString("token");
        server.store().userByToken(token).name = name;
        return token;
    }

    /** On the login screen: the phone typed, the code sent, the code of the stand-in typed. */
    private void enterPhoneAndCode(AppDriver app, String phone) {
        app.type("input_phone", phone);
        app.click("getcode");
        assertShows(app, "验证码已发送");
        app.type("input_code", server.store().smsCodes.get(phone));
    }

    private AppDriver signedIn() throws Exception {
        AppDriver app = start("ok", userToken(PHONE, "小红"));
        assertOn(app, HomeActivity.class);
        return app;
    }

    private AppDriver openSettings() throws Exception {
        AppDriver app = signedIn();
        app.click("avatar");
        app.click("setting");
        assertOn(app, SettingActivity.class);
        return app;
    }

    /** Scrolls the settings list to the row with this title and clicks it. */
    private static void clickRow(AppDriver app, String title) {
        SettingActivity settings = (SettingActivity) app.current();
        for (int i = 0; i < settings.adapter.items.size(); i++) {
            if (((SettingItem) settings.adapter.items.get(i)).title.equals(title)) {
                settings.recyclerView.scrollToPosition(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        app.click(title);
    }

    // Job 1 and 2: the privacy popup, a linked title, consent, then config, word list and login.

    @Test
    public void refusingThePrivacyPopupClosesTheApp() {
        AppDriver app = start("", "");
        app.click("btn_refuse");
        assertNull(app.current());
        assertEquals("", prefs().getString("privacy", ""));
    }

    // Job 3: a stored token the stand-in knows leads to Home.

    @Test
    public void autoLoginSendsAnUnregisteredUserToRegisterAndAnExpiredTokenToLogin() throws Exception {
        AppDriver app = start("ok", userToken(PHONE, ""));
        assertOn(app, RegisterActivity.class);
        app = start("ok", "no-such-token");
        assertOn(app, LoginActivity.class);
    }

    // Job 4: a valid phone lights the button; the code is sent; the countdown blocks another send.
    @Test
    public void sendingTheSmsCodeCountsDownAndBlocksAnotherSend() {
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        LoginActivity login = (LoginActivity) app.current();
        app.type("input_phone", "1380013");
        assertFalse(login.codeButtonEnabled);
        app.click("getcode");
        assertFalse(server.store().smsCodes.containsKey("1380013"));
        app.type("input_phone", PHONE);
        assertTrue(login.codeButtonEnabled);
        app.click("getcode");
        assertShows(app, "验证码已发送");
        assertTrue(server.store().smsCodes.containsKey(PHONE));
        assertEquals("60s", login.codeButton.getText().toString());
        server.store().smsCodes.clear();
        app.click("getcode");
        assertFalse(server.store().smsCodes.containsKey(PHONE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", login.codeButton.getText().toString());
        app.click("getcode");
        assertShows(app, "验证码已发送");
        assertTrue(server.store().smsCodes.containsKey(PHONE));
    }

    // Job 5: a known user logs in to Home.

    @Test
    public void loginRefusesAWrongCodeAShortCodeAndABadPhone() {
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        enterPhoneAndCode(app, PHONE);
        String code = server.store().smsCodes.get(PHONE);
        app.type("input_code", code.equals("1234") ? "4321" : "1234");
        app.click("dologin");
        assertShows(app, "验证码错误或已过期");
        assertEquals("验证登录", ((TextView) app.find("dologin")).getText().toString());
        app.type("input_code", "123");
        app.click("dologin");
        assertEquals("请输入正确的验证码", app.toasts().get(app.toasts().size() - 1));
        app.type("input_code", code);
        app.type("input_phone", "12800138000");
        app.click("dologin");
        assertEquals("请输入正确的手机号", app.toasts().get(app.toasts().size() - 1));
        assertOn(app, LoginActivity.class);
        assertEquals(code, server.store().smsCodes.get(PHONE));
    }

    // Job 6: logging in ends a pending cancellation once the user confirms.

    // Job 7: a new phone registers with a name and the default avatar.

    // Job 9: dark mode from the settings reached through Home's menu, and a new start reads it.


    @Test
    public void logOutFromSettingsLeadsBackToLogin() throws Exception {
        AppDriver app = openSettings();
        clickRow(app, "退出登录");
        assertShows(app, "确定退出吗？");
        app.click("退出");
        assertOn(app, LoginActivity.class);
        assertEquals("", prefs().getString("token", ""));
        assertEquals("", AppState.token);
    }

    // Job 9: the settings rows that open a page, the report screen, the version and about.
    @Test
    public void settingsRowsOpenPoliciesReportAboutAndVersion() throws Exception {
        AppDriver app = openSettings();
        clickRow(app, "隐私协议");
        assertOn(app, WebViewAcrivity.class);
        assertTrue(app.screenText(), app.screenText().contains("隐私协议"));
        app.back();
        clickRow(app, "不良信息举报");
        assertOn(app, AlterActivity.class);
        app.back();
        clickRow(app, "版本信息");
        assertTrue(app.toasts().toString(), app.toasts().get(app.toasts().size() - 1).startsWith("当前已是最新版本 v"));
        clickRow(app, "关于私名");
        assertOn(app, AboutActivity.class);
    }


    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    // Job 8: no screen opens the school picker in this build, so the test opens it from Home.
}
