/*
 * Drives the app's own screens under Robolectric against a StandInServer that is started fresh for
 * every test. Each test seeds the server's Store and the "SNdata" preferences, starts the app
 * through AppDriver, then polls with assertOn or assertShows until the expected screen, text or
 * toast appears. The helpers build on each other: signedIn uses start and userToken, openSettings
 * uses signedIn, and clickRow needs SettingActivity to be on top. tearDown stops the server and
 * resets the night-mode statics of the process, so no test depends on the order the tests run in.
 */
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.app.AlertDialog;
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
import java.time.Duration;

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
    /**
     * The default user's phone; the login tests set it against 1380013 and 12800138000, both of
     * which the login screen refuses.
     */
    private static final String PHONE = "13800138000";
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        // A new server per test, so users, SMS codes and tables from one test never leak into the
        // next.
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        // The night mode is a static of the process; a later test starts in day mode.
        AppSettings.darkMode = false;
        // Restores the same default that the dark-mode test resets to when it mimics a fresh
        // process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static SharedPreferences prefs() {
        // The same preference file the app keeps its consent ("privacy"), token and "darkmode"
        // values in, as the assertions on those keys show.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SNdata", Context.MODE_PRIVATE);
    }

    /** Starts the app as a phone does, with the consent and the token stored as given. */
    private AppDriver start(String privacy, String token) {
        // Written before the driver starts so the launch reads them: an empty privacy value brings
        // up the privacy popup, "ok" skips it, and an empty token leads to the login screen.
        StandInCalls.stored(privacy, token);
        return new AppDriver().start();
    }

    /** Lets the app run (its background threads too) until this screen is on top, at most 20 s. */
    private static void assertOn(AppDriver app, Class<? extends Activity> screen) {
        long end = System.currentTimeMillis() + 20000;
        // Stops early when no activity is left, so the assertEquals below reports null instead of
        // spinning for the full 20 s.
        while (app.current() != null && app.current().getClass() != screen && System.currentTimeMillis() < end) {
            app.settle();
        }
        // The on-screen text is the failure message, so a wrong screen shows what was actually
        // displayed.
        assertEquals(app.screenText(), screen, app.current() == null ? null : app.current().getClass());
    }

    /** Lets the app run until this text is shown (or toasted), at most 20 s. */
    private static void assertShows(AppDriver app, String text) {
        long end = System.currentTimeMillis() + 20000;
        // Checks both the screen and the toasts, because some messages are only shown as toasts.
        while (!app.screenText().contains(text) && !app.toasts().contains(text) && System.currentTimeMillis() < end) {
            app.settle();
        }
        assertTrue(app.screenText() + app.toasts(), app.screenText().contains(text) || app.toasts().contains(text));
    }

    /** A user made through the stand-in's SMS login (registered under name unless it is ""); its token. */
    private String userToken(String phone, String name) throws Exception {
        // Signs the phone in through the server's SMS login and returns the token it issues.
        String token = new StandInCalls(server).logIn(phone);
        // An empty name leaves the user unregistered, which sends an auto-login to
        // RegisterActivity, as autoLogin... shows.
        server.store().userByToken(token).name = name;
        return token;
    }

    /** On the login screen: the phone typed, the code sent, the code of the stand-in typed. */
    private void enterPhoneAndCode(AppDriver app, String phone) {
        app.type("input_phone", phone);
        app.click("getcode");
        // Waits for the sent-code toast first, because smsCodes only holds the phone's code after
        // the server has handled the request.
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
        // Home's avatar opens the menu that holds the settings entry.
        app.click("setting");
        assertOn(app, SettingActivity.class);
        return app;
    }

    /** Scrolls the settings list to the row with this title and clicks it. */
    private static void clickRow(AppDriver app, String title) {
        SettingActivity settings = (SettingActivity) app.current();
        // If several rows share the title the last one is scrolled to, and the click below is by
        // text.
        for (int i = 0; i < settings.adapter.items.size(); i++) {
            if (((SettingItem) settings.adapter.items.get(i)).title.equals(title)) {
                settings.recyclerView.scrollToPosition(i);
            }
        }
        // A row that is off screen is not bound, so the looper runs 100 ms for the RecyclerView to
        // lay out the scrolled-to row before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        app.click(title);
    }

    // Job 1 and 2: the privacy popup, a linked title, consent, then config, word list and login.
    @Test
    public void firstLaunchShowsThePrivacyPopupWhoseLinksOpenTheirPagesAndAgreeGoesOn() {
        // Word list version 7 with one word; the end of the test checks both the in-memory list
        // and the cache file named after that version.
        server.store().wordsVersion = "7";
        server.store().words.add("作弊");
        AppDriver app = start("", "");
        TextView content = (TextView) app.find("tv_content");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The popup text carries three links; index 2 opens the service agreement page, whose
        // title the next lines check.
        assertEquals(3, links.length);
        links[2].onClick(content);
        assertOn(app, WebViewAcrivity.class);
        assertTrue(app.screenText(), app.screenText().contains("服务协议"));
        // Back returns to the still-open popup, so its agree button can be clicked.
        app.back();
        app.click("btn_ok");
        assertEquals("ok", prefs().getString("privacy", ""));
        assertOn(app, LoginActivity.class);
        assertEquals(server.store().words, AppState.swList);
        // The word list file is named sw_ followed by the version the server reported.
        assertTrue(new File(PicCache.cacheDir, "sw_7.txt").exists());
    }

    @Test
    public void refusingThePrivacyPopupClosesTheApp() {
        AppDriver app = start("", "");
        app.click("btn_refuse");
        // Refusing closes the last activity, and the consent stays empty, so the next launch asks
        // again.
        assertNull(app.current());
        assertEquals("", prefs().getString("privacy", ""));
    }

    // Job 3: a stored token the stand-in knows leads to Home.
    @Test
    public void storedTokenOfAKnownUserOpensHome() throws Exception {
        signedIn();
    }

    @Test
    public void autoLoginSendsAnUnregisteredUserToRegisterAndAnExpiredTokenToLogin() throws Exception {
        AppDriver app = start("ok", userToken(PHONE, ""));
        assertOn(app, RegisterActivity.class);
        // A token the server does not know leads to login; the first driver is simply replaced.
        app = start("ok", "no-such-token");
        assertOn(app, LoginActivity.class);
    }

    // Job 4: a valid phone lights the button; the code is sent; the countdown blocks another send.
    @Test
    public void sendingTheSmsCodeCountsDownAndBlocksAnotherSend() {
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        LoginActivity login = (LoginActivity) app.current();
        // Seven digits are not a valid phone, so the code button stays disabled and the click
        // below sends nothing.
        app.type("input_phone", "1380013");
        assertFalse(login.codeButtonEnabled);
        app.click("getcode");
        assertFalse(server.store().smsCodes.containsKey("1380013"));
        app.type("input_phone", PHONE);
        assertTrue(login.codeButtonEnabled);
        app.click("getcode");
        assertShows(app, "验证码已发送");
        assertTrue(server.store().smsCodes.containsKey(PHONE));
        // The countdown label starts at 60s right after a send.
        assertEquals("60s", login.codeButton.getText().toString());
        // Clearing the codes makes any second send during the countdown visible as a new entry.
        server.store().smsCodes.clear();
        app.click("getcode");
        assertFalse(server.store().smsCodes.containsKey(PHONE));
        // 61 s of main-looper time passes the 60 s countdown, and the label returns to its idle
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", login.codeButton.getText().toString());
        app.click("getcode");
        assertShows(app, "验证码已发送");
        assertTrue(server.store().smsCodes.containsKey(PHONE));
    }

    // Job 5: a known user logs in to Home.
    @Test
    public void knownUserLogsInToHome() throws Exception {
        String old = userToken(PHONE, "小红");
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        enterPhoneAndCode(app, PHONE);
        app.click("dologin");
        assertOn(app, HomeActivity.class);
        String token = prefs().getString("token", "");
        // Logging in by SMS issues a new token instead of reusing the one from userToken.
        assertNotEquals(old, token);
        assertEquals("小红", server.store().userByToken(token).name);
    }

    @Test
    public void loginRefusesAWrongCodeAShortCodeAndABadPhone() {
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        enterPhoneAndCode(app, PHONE);
        String code = server.store().smsCodes.get(PHONE);
        // Chooses a four-digit code that cannot equal the real one, whatever the server generated.
        app.type("input_code", code.equals("1234") ? "4321" : "1234");
        app.click("dologin");
        assertShows(app, "验证码错误或已过期");
        // After a rejected code the button shows its idle label again, ready for another try.
        assertEquals("验证登录", ((TextView) app.find("dologin")).getText().toString());
        // Three digits are refused on the device with a toast; no request is sent.
        app.type("input_code", "123");
        app.click("dologin");
        assertEquals("请输入正确的验证码", app.toasts().get(app.toasts().size() - 1));
        app.type("input_code", code);
        app.type("input_phone", "12800138000");
        app.click("dologin");
        assertEquals("请输入正确的手机号", app.toasts().get(app.toasts().size() - 1));
        assertOn(app, LoginActivity.class);
        // None of the failed attempts replaced or removed the code the server holds for the phone.
        assertEquals(code, server.store().smsCodes.get(PHONE));
    }

    // Job 6: logging in ends a pending cancellation once the user confirms.
    @Test
    public void loginDuringCancellationAsksThenEndsIt() throws Exception {
        String token = userToken(PHONE, "小红");
        // Starts the account cancellation, which puts the user's openid into the "unreg" table.
        new StandInCalls(server).api(token, "/user/unreg");
        String openid = server.store().userByPhone(PHONE).openid;
        assertTrue(server.store().table("unreg").containsKey(openid));
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        enterPhoneAndCode(app, PHONE);
        app.click("dologin");
        assertShows(app, "您正在注销流程中，重新登录将终止注销");
        // The confirm button of the dialog is found by its text.
        app.click("是的");
        assertOn(app, HomeActivity.class);
        assertFalse(server.store().table("unreg").containsKey(openid));
    }

    // Job 7: the form's checks, then a new phone registers with a picture picked from the album.
    @Test
    public void newUserRegistersWithAPickedAvatarAfterTheFormChecks() throws Exception {
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        enterPhoneAndCode(app, "13900139001");
        app.click("dologin");
        assertOn(app, RegisterActivity.class);
        app.click("btn_doreg");
        // The form checks the name before the avatar, so each toast is the last one shown after
        // its click.
        assertEquals("请输入名字", app.toasts().get(app.toasts().size() - 1));
        app.type("input_name", "小刚");
        app.click("btn_doreg");
        assertEquals("请设置头像", app.toasts().get(app.toasts().size() - 1));
        app.pick("register_avatar", AppDriver.picture("me.jpg", Color.RED));
        app.click("btn_doreg");
        assertOn(app, HomeActivity.class);
        Store.User user = server.store().userByPhone("13900139001");
        assertEquals("小刚", user.name);
        byte[] avatar = server.store().objects.get(user.avatar).data();
        int pixel = BitmapFactory.decodeByteArray(avatar, 0, avatar.length).getPixel(5, 5);
        // Pixel (5,5) of the uploaded image must still be mostly red after compression (red above
        // 200, green below 60), proving that the picked picture, not the default, was uploaded.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60);
        // The next new phone in the same process starts its form without 小刚's avatar.
        app.click("avatar");
        app.click("setting");
        clickRow(app, "退出登录");
        app.click("退出");
        enterPhoneAndCode(app, "13900139002");
        app.click("dologin");
        assertOn(app, RegisterActivity.class);
        app.type("input_name", "小丽");
        app.click("btn_doreg");
        assertEquals("请设置头像", app.toasts().get(app.toasts().size() - 1));
    }

    // Job 7: a new phone registers with a name and the default avatar.
    @Test
    public void newUserRegistersWithTheDefaultAvatar() {
        AppDriver app = start("ok", "");
        assertOn(app, LoginActivity.class);
        enterPhoneAndCode(app, "13900139000");
        app.click("dologin");
        assertOn(app, RegisterActivity.class);
        app.click("register_avatar");
        Activity register = app.current();
        // From API 33 the app asks for READ_MEDIA_IMAGES, on earlier levels for
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        assertEquals(permission, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
        // The user refuses the system's permission dialog.
        register.onRequestPermissionsResult(20, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        app.settle();
        assertEquals("您拒绝了相册权限，已使用默认头像", app.toasts().get(app.toasts().size() - 1));
        app.type("input_name", "小明");
        app.click("btn_doreg");
        assertOn(app, HomeActivity.class);
        Store.User user = server.store().userByPhone("13900139000");
        assertEquals("小明", user.name);
        // The default avatar is still stored on the server as an object.
        assertTrue(server.store().objects.containsKey(user.avatar));
    }

    // Job 9: dark mode from the settings reached through Home's menu, and a new start reads it.
    @Test
    public void darkModeIsSwitchedOnInSettingsAndReadOnTheNextStart() throws Exception {
        AppDriver app = openSettings();
        SwitchButton dark = (SwitchButton) app.find("sb");
        assertFalse(dark.isChecked());
        dark.toggle();
        app.settle();
        // Toggling the switch stores "1" under darkmode and switches AppCompat to night mode at
        // once.
        assertEquals("1", prefs().getString("darkmode", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A new start of the process: the statics are fresh, and the app reads the stored choice.
        AppSettings.darkMode = false;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The application is unregistered from the event bus before its onCreate runs a second
        // time in the same process.
        EventBusManager.getInstance().unregister(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(AppSettings.darkMode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Restarts with the stored token, so the switch below reflects the choice read back from
        // preferences.
        app = start("ok", prefs().getString("token", ""));
        assertOn(app, HomeActivity.class);
        app.click("avatar");
        app.click("setting");
        assertOn(app, SettingActivity.class);
        assertTrue(((SwitchButton) app.find("sb")).isChecked());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZeroBytes() throws Exception {
        AppDriver app = openSettings();
        // The cache subtitle must not read 0B before clearing, or the later check would prove
        // nothing.
        assertFalse(app.screenText(), app.screenText().contains("[subtitle] 0B"));
        clickRow(app, "清空缓存");
        app.click("清空");
        assertTrue(app.toasts().contains("缓存已清空"));
        assertTrue(app.screenText(), app.screenText().contains("[subtitle] 0B"));
    }

    @Test
    public void logOutFromSettingsLeadsBackToLogin() throws Exception {
        AppDriver app = openSettings();
        clickRow(app, "退出登录");
        assertShows(app, "确定退出吗？");
        app.click("退出");
        assertOn(app, LoginActivity.class);
        assertEquals("", prefs().getString("token", ""));
        // Both the stored token and the in-memory token are cleared on logout.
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
        // The toast begins with the up-to-date text followed by the version; the toast list is the
        // failure message.
        assertTrue(app.toasts().toString(), app.toasts().get(app.toasts().size() - 1).startsWith("当前已是最新版本 v"));
        clickRow(app, "关于私名");
        assertOn(app, AboutActivity.class);
    }

    // /cfg's v and t: a version at least t ahead of the installed one is announced.
    @Test
    public void aNewerVersionOnTheStandInIsAnnounced() throws Exception {
        server.store().latestVersion = 3;
        // These values must put the server's version at least versionStep ahead of the installed
        // one for the update toast to appear.
        server.store().versionStep = 2;
        AppDriver app = openSettings();
        clickRow(app, "版本信息");
        assertEquals("发现新版本，请前往应用商店更新", app.toasts().get(app.toasts().size() - 1));
    }

    @Test
    public void feedbackFromSettingsReachesTheStandIn() throws Exception {
        AppDriver app = openSettings();
        clickRow(app, "意见反馈");
        // The feedback dialog is the latest AlertDialog; its text field is found by searching its
        // decor view.
        EditText input = findEdit(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
        input.setText("希望增加夜间提醒");
        app.click("提交");
        assertShows(app, "我们已收到您的反馈");
        // The server's suggestions table is expected to hold this single entry.
        assertEquals("希望增加夜间提醒", server.store().table("suggestions").values().iterator().next().getString("content"));
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when there
     * is none.
     */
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

    @Test
    public void cancellingTheAccountStartsItAndLogsOut() throws Exception {
        AppDriver app = openSettings();
        clickRow(app, "注销账号");
        // The warning explains the 15-day window before the user confirms.
        assertShows(app, "账号注销后，15天内重新登录将取消注销。超过15天未登录将清空账号信息。");
        app.click("注销");
        assertOn(app, LoginActivity.class);
        assertTrue(server.store().table("unreg").containsKey(server.store().userByPhone(PHONE).openid));
        assertEquals("", prefs().getString("token", ""));
    }

    // Job 8: the school is picked from the filtered list on the register form and registered.
    @Test
    public void schoolIsPickedFromTheFilteredList() throws Exception {
        AppDriver app = start("ok", userToken(PHONE, ""));
        assertOn(app, RegisterActivity.class);
        app.click("学校");
        assertOn(app, SelectSchoolActivity.class);
        app.type("input_search", "清华");
        // Typing in the search box filters the list, so other schools disappear from the screen.
        assertFalse(app.screenText(), app.screenText().contains("北京大学"));
        app.click("清华大学");
        // Picking a list item copies its name into the search box; btn_do then confirms it without
        // the select-a-school toast.
        assertEquals("清华大学", ((EditText) app.find("input_search")).getText().toString());
        app.click("btn_do");
        assertFalse(app.toasts().contains("请选择学校"));
        assertOn(app, RegisterActivity.class);
        assertEquals("清华大学", ((TextView) app.find("school")).getText().toString());
        app.type("input_name", "小红");
        app.pick("register_avatar", AppDriver.picture("me.jpg", Color.RED));
        app.click("btn_doreg");
        assertOn(app, HomeActivity.class);
        // The school picked on the form is the one registered on the server.
        assertEquals("清华大学", server.store().userByPhone(PHONE).school);
    }
}
