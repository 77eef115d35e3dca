package com.melriza.socialname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.UI.Support.MultiPic.MultiPicActivity;
import com.melriza.socialname.Utils.PicPagerAdapter;
import com.melriza.socialname.Utils.ProfileContentFragment;
import com.suke.widget.SwitchButton;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

/** Area C: the profile, its edits, SUID, tags, merit and friends, as a signed-in user reaches them from the start. */
@RunWith(RobolectricTestRunner.class)
public class CJobsTest {
    private StandInServer server;
    private AppDriver app;
    private StandInCalls calls;

    /** A registered user of the stand-in: phone, session token and openid. */
    static final class Account {
        String phone;
        String token;
        String openid;
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
        calls = new StandInCalls(server);
    }

    // The app keeps profiles and feeds in static holders; logging out clears them for the next test.
    @After
    public void tearDown() {
        if (app != null && toHome() != null) {
            ((HomeActivity) app.current()).logout();
            app.settle();
        }
        server.stop();
    }

    // ---- users made beforehand, as other phones would have made them ----

    // A registered user: signed up through the stand-in, with the openid it was given.
    Account signUp(String phone, String name) throws Exception {
        Account account = new Account();
        account.phone = phone;
        account.token = calls.signUp(phone, name);
        account.openid = server.store().userByToken(account.token).openid;
        return account;
    }

    // Makes two accounts friends through the stand-in: a asks, b accepts.
    void befriend(Account a, Account b) throws Exception {
        calls.api(a.token, "/user/fr", "openid", b.openid);
        assertEquals(0, calls.api(b.token, "/user/selectfriend", "openid", a.openid, "op", "0").getInt("status"));
    }

    // A new user whose friend request a accepted.
    Account friendOf(Account a, String phone, String name) throws Exception {
        Account b = signUp(phone, name);
        befriend(b, a);
        return b;
    }

    // ---- the app ----

    // Starts the app from the launcher with the account's stored token and the privacy consent.
    AppDriver startAs(Account account) {
        StandInCalls.stored("ok", account.token);
        app = new AppDriver().start();
        home();
        return app;
    }

    // Signs out through the settings and signs in as the other account with an SMS code.
    void switchTo(Account account) {
        toHome();
        menu("setting");
        RecyclerView settings = (RecyclerView) app.find("rv");
        settings.scrollToPosition(settings.getAdapter().getItemCount() - 1);
        app.settle().click("退出登录").click("退出");
        assertEquals("LoginActivity", app.current().getClass().getSimpleName());
        app.type("input_phone", account.phone).click("getcode");
        app.type("input_code", server.store().smsCodes.get(account.phone));
        app.click("cb_privacy").click("dologin");
        home();
    }

    // Goes back to the home screen; null when the app has left it (signed out, closed).
    HomeActivity toHome() {
        for (int i = 0; i < 8 && app.current() != null && !(app.current() instanceof HomeActivity); i++) {
            app.back();
        }
        return app.current() instanceof HomeActivity ? (HomeActivity) app.current() : null;
    }

    HomeActivity home() {
        Activity a = app.current();
        assertTrue(String.valueOf(a) + "\n" + app.screenText(), a instanceof HomeActivity);
        return (HomeActivity) a;
    }

    // The home menu opens from the avatar: "home" is the own profile, "friend" the friends screen.
    AppDriver menu(String item) {
        home().avatarView.performClick();
        return app.settle().click(item);
    }

    void on(String activity) {
        assertEquals(app.screenText(), activity, app.current().getClass().getSimpleName());
    }

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    boolean shows(String text) {
        return app.screenText().contains(text);
    }

    JSONObject profileRow(Account a) {
        return server.store().table("profiles").get(a.openid);
    }

    Store.User user(Account a) {
        return server.store().users.get(a.openid);
    }

    Map<String, JSONObject> table(String name) {
        return server.store().table(name);
    }

    void longClick(String text) {
        View v = app.find(text);
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        app.settle();
    }

    String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    // On the own profile: taps the picture, "更换", picks the file in the album the app opened
    // (the picker hands it to the app's callback and closes), then "确定" on the crop screen.
    void changePicture(String picture, String path) throws Exception {
        app.click(picture).pick("更换", path);
        on("CropImgActivity");
        app.click("确定");
        on("ProfileActivity");
    }

    // On the own profile: taps the picture, "查看": it is shown full screen.
    void viewPicture(String picture, String url) {
        app.click(picture).click("查看");
        on("MultiPicActivity");
        assertArrayEquals(new String[] {url}, ((MultiPicActivity) app.current()).picPaths);
        assertEquals("1 / 1", text("picidx"));
        app.back();
    }

    // ---- 1: a profile with its post tabs and paging ----

    @Test
    public void friendProfileShowsPostTabsAndPages() throws Exception {
        Account a = signUp("13800000101", "小明");
        Account b = friendOf(a, "13800000102", "小红");
        String tag = calls.api(a.token, "/tag/create", "data", "日常").getString("msg");
        for (int i = 1; i <= 12; i++) {
            calls.api(a.token, "/post/make", "content", "动态" + i, "tagid", i % 2 == 0 ? tag : "0", "picnum", "0", "ticket", "", "real", "0");
        }
        startAs(b);
        menu("friend").click("小明");
        on("ProfileActivity");
        assertEquals("小明", text("name"));
        assertTrue(shows("全部") && shows("日常") && shows("动态12"));
        PicPagerAdapter tabs = (PicPagerAdapter) ((ProfileActivity) app.current()).viewPager.getAdapter();
        ProfileContentFragment all = (ProfileContentFragment) tabs.fragments.get(0);
        assertEquals(10, all.items.size());
        all.refreshLayout.autoLoadMore();
        app.settle();
        assertEquals(12, all.items.size());
        assertEquals(12, all.recyclerView.getAdapter().getItemCount());
        app.click("日常");
        ProfileContentFragment daily = (ProfileContentFragment) tabs.fragments.get(1);
        assertEquals(6, daily.items.size());
        // The phone is turned: the profile is made anew and its tabs list the posts again.
        app.current().recreate();
        app.settle();
        on("ProfileActivity");
        assertTrue(app.screenText(), shows("动态12"));
    }

    // ---- 2: the avatar and the background changed (picked, cropped, uploaded) and viewed ----

    @Test
    public void changeAndViewAvatarAndBackground() throws Exception {
        Account a = signUp("13800000118", "小明");
        String oldAvatar = user(a).avatar;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        startAs(a);
        menu("home");
        String photo = AppDriver.picture("photo.jpg", Color.BLACK);
        changePicture("avatar", photo);
        String avatar = user(a).avatar;
        assertFalse(avatar.equals(oldAvatar));
        assertTrue(server.store().objects.get(avatar).data().length > 0);
        viewPicture("avatar", server.objectUrl(avatar));

        changePicture("bk", photo);
        String bk = profileRow(a).getString("bk");
        assertTrue(bk, bk.startsWith(server.objectUrl("")) && !bk.endsWith(avatar));
        assertTrue(server.store().objects.get(bk.substring(server.objectUrl("").length())).data().length > 0);
        viewPicture("bk", bk);
        assertFalse(app.toasts().toString(), app.toasts().contains("服务器繁忙，请稍后重试"));
    }

    // ---- 3: name, doing and sign, with the length rules of name and sign ----

    @Test
    public void editNameDoingAndSignWithLengthRules() throws Exception {
        Account a = signUp("13800000103", "小明");
        startAs(a);
        menu("home").click("edit");
        on("EditProfileActivity");
        app.click("edit_name").type("input", "一二三四五六七八九十一二三").click("btn_save");
        assertTrue(app.toasts().toString(), app.toasts().contains("昵称长度应为小于12个字"));
        on("EditNameActivity");
        assertEquals("小明", user(a).name);
        app.type("input", "小明明").click("btn_save");
        on("EditProfileActivity");
        assertEquals("小明明", user(a).name);

        app.click("edit_doing").type("input", "写代码").click("btn_save");
        assertEquals("写代码", profileRow(a).getString("doing"));

        app.click("edit_sign").type("input", "一二三四五六七八九十".repeat(6) + "一二三四五");
        assertEquals("65/64", text("info"));
        app.click("btn_save");
        assertTrue(app.toasts().toString(), app.toasts().contains("请检查签名长度"));
        on("EditSignActivity");
        assertEquals("", profileRow(a).getString("sign"));
        app.type("input", "你好").click("btn_save");
        on("EditProfileActivity");
        assertEquals("你好", profileRow(a).getString("sign"));
        assertTrue(app.screenText(), shows("小明明") && shows("你好") && shows("写代码"));
    }

    // ---- 4: the SUID set, then viewed and copied by a friend ----

    @Test
    public void suidSetThenViewedAndCopiedByFriend() throws Exception {
        Account a = signUp("13800000104", "小明");
        Account b = friendOf(a, "13800000105", "小红");
        startAs(a);
        menu("home").click("edit").click("edit_suid").type("input", "xiaoming1").click("btn_save");
        on("EditProfileActivity");
        assertEquals("xiaoming1", profileRow(a).getString("smid"));
        assertTrue(shows("xiaoming1"));

        switchTo(b);
        menu("friend").click("小明").click("friendop1").click("查看私名号");
        on("SUIDActivity");
        assertTrue(app.screenText(), shows("xiaoming1"));
        app.click("copy");
        assertEquals("xiaoming1", clipboard());
    }

    // ---- 4b: the SUID privacy switch, reached from the friend requests ----

    @Test
    public void suidPrivacySwitch() throws Exception {
        Account a = signUp("13800000119", "小明");
        startAs(a);
        app.click("msg").click("setting");
        assertTrue(app.toasts().toString(), app.toasts().contains("你还没有私名号,请先去个人主页里创建"));
        on("FriendRequestActivity");
        calls.api(a.token, "/profile/update/suid", "data", "xiaoming1");
        app.click("setting");
        on("SUIDSettingActivity");
        assertTrue(shows("允许通过私名号向我发送好友申请"));
        SwitchButton allow = (SwitchButton) app.find("sb");
        assertTrue(allow.isChecked());
        allow.toggle();
        app.settle();
        assertEquals(1, profileRow(a).getInt("refusefr"));
        allow.toggle();
        app.settle();
        assertEquals(0, profileRow(a).getInt("refusefr"));
    }

    // ---- 5: own tags: create, rename, delete ----

    @Test
    public void tagsCreateRenameDelete() throws Exception {
        Account a = signUp("13800000106", "小明");
        startAs(a);
        menu("home").click("edit").click("edit_tag").click("addnewtag").type("input", "日常").click("btn_ok");
        JSONObject tag = table("tags").values().iterator().next();
        assertEquals("日常", tag.getString("name"));
        assertEquals(a.openid, tag.getString("openid"));
        longClick("日常");
        app.click("重命名").type("input", "生活").click("btn_ok");
        assertEquals("生活", table("tags").get(String.valueOf(tag.getLong("id"))).getString("name"));
        assertTrue(shows("生活") && !shows("日常"));
        longClick("生活");
        app.click("删除该标签");
        assertTrue(table("tags").isEmpty());
        assertFalse(shows("生活"));
    }

    // ---- 5b: one user's posts under one tag, opened from the tag on a post's page ----

    @Test
    public void postsUnderOneTagFromThePostPage() throws Exception {
        Account a = signUp("13800000120", "小明");
        Account b = friendOf(a, "13800000121", "小红");
        String tag = calls.api(a.token, "/tag/create", "data", "日常").getString("msg");
        calls.api(a.token, "/post/make", "content", "没有标签", "tagid", "0", "picnum", "0", "ticket", "", "real", "0");
        calls.api(a.token, "/post/make", "content", "早饭", "tagid", tag, "picnum", "0", "ticket", "", "real", "0");
        String pid = calls.api(a.token, "/post/make", "content", "午饭", "tagid", tag, "picnum", "0", "ticket", "", "real", "0").getString("pid");
        calls.api(b.token, "/post/like", "openid", a.openid, "pid", pid);
        startAs(a);
        app.click("action_notice").click("赞了你的动态");
        on("PostItemActivity");
        app.click("tag");
        on("UserTagActivity");
        assertEquals("#日常", ((TextView) app.current().findViewById(R.id.name)).getText().toString());
        assertTrue(app.screenText(), shows("早饭") && shows("午饭") && !shows("没有标签"));
        assertEquals(2, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
    }

    // ---- 6: the self card ----

    @Test
    public void selfCardShowsCopiesAndSavesTheSuid() throws Exception {
        Account a = signUp("13800000107", "小明");
        calls.api(a.token, "/profile/update/suid", "data", "xiaoming1");
        startAs(a);
        menu("home").click("idcard");
        on("SelfCardActivity");
        assertEquals("私名号：xiaoming1", text("smid"));
        app.click("btn_copy");
        assertEquals("xiaoming1", clipboard());
        app.click("btn_share");
        assertTrue(app.toasts().toString(), app.toasts().contains("保存成功"));
    }

    // ---- 7: merit harvest, remind, block and unblock, delete a friend ----

    @Test
    public void meritRemindBlockAndDeleteFriend() throws Exception {
        Account a = signUp("13800000108", "小明");
        Account b = friendOf(a, "13800000109", "小红");
        startAs(a);
        menu("home").click("gdg").click("btn_ok");
        assertTrue(app.toasts().toString(), app.toasts().contains("功德+2"));
        assertEquals("功德：2", text("gd_value"));
        assertTrue(text("gdg").startsWith("功德修炼中"));
        app.back();

        menu("friend").click("小红").click("gdg");
        assertTrue(shows("收获朋友修炼的功德"));
        app.click("btn_ok");
        assertEquals(2, table("gd_records").size());
        assertTrue(table("gd_records").values().stream().anyMatch(r -> b.openid.equals(r.optString("from")) && a.openid.equals(r.optString("openid"))));

        app.click("edit").click("实名");
        assertTrue(app.toasts().toString(), app.toasts().contains("已提醒"));
        JSONObject notice = table("friend_notices").values().iterator().next();
        assertEquals(b.openid, notice.getString("to"));
        assertEquals(0, notice.getInt("mod"));

        app.click("friendop1").click("屏蔽").click("btn_ok");
        assertEquals("已屏蔽对方", text("block"));
        assertTrue(table("friend_blocks").containsKey(a.openid + "|" + b.openid));
        app.click("friendop1").click("取消屏蔽");
        assertFalse(shows("已屏蔽对方"));
        assertTrue(table("friend_blocks").isEmpty());

        app.click("friendop1").click("解除好友关系");
        assertTrue(shows("确定解除好友关系吗？"));
        app.click("解除");
        on("FriendsHomeActivity");
        assertTrue(table("friends").isEmpty());
        assertEquals(0, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
    }

    // ---- 10: friend requests accepted and refused, the friend list ----

    @Test
    public void friendRequestsAcceptRefuseAndFriendList() throws Exception {
        Account a = signUp("13800000110", "小明");
        Account b = signUp("13800000111", "小红");
        Account c = signUp("13800000112", "小刚");
        calls.api(b.token, "/user/fr", "openid", a.openid);
        calls.api(c.token, "/user/fr", "openid", a.openid);
        startAs(a);
        app.click("msg");
        on("FriendRequestActivity");
        assertTrue(shows("小红 请求成为好友") && shows("小刚 请求成为好友"));
        // Each row's own button: 小刚 is accepted, then 小红 refused.
        app.click("pass@小刚 请求成为好友");
        assertFalse(shows("小刚 请求成为好友"));
        app.click("refuse@小红 请求成为好友");
        assertFalse(shows("小红 请求成为好友"));
        assertEquals(1, table("friends").size());
        JSONObject pair = table("friends").values().iterator().next();
        assertTrue(pair.toString(), pair.toString().contains(a.openid) && pair.toString().contains(c.openid));
        assertTrue(table("friend_requests").isEmpty());
        assertTrue(table("friend_bans").isEmpty());

        app.back();
        menu("friend");
        on("FriendsHomeActivity");
        assertTrue(shows("小刚"));
        assertEquals(1, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
    }

    // ---- 10b: the friend list after the friends screen is made anew (the phone turned) ----

    @Test
    public void recreatedFriendsScreenKeepsItsList() throws Exception {
        Account a = signUp("13800000123", "小明");
        friendOf(a, "13800000124", "小红");
        startAs(a);
        menu("friend");
        on("FriendsHomeActivity");
        assertTrue(app.screenText(), shows("小红"));
        // The phone is turned: the screen is made anew and shows the friend again.
        app.current().recreate();
        app.settle();
        on("FriendsHomeActivity");
        assertTrue(app.screenText(), shows("小红"));
        assertEquals(1, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
    }

    // ---- 11: finding a user by SUID and asking to be friends ----

    @Test
    public void findBySuidAndRequest() throws Exception {
        Account a = signUp("13800000113", "小明");
        Account b = signUp("13800000114", "小红");
        calls.api(a.token, "/profile/update/suid", "data", "xiaoming1");
        startAs(b);
        menu("friend").click("findfriends");
        on("MakeFriendBySUIDActivity");
        app.type("input", "xiaoming2").click("btn_search");
        assertFalse(shows("请求成为好友"));
        app.type("input", "xiaoming1").click("btn_search");
        assertTrue(app.screenText(), shows("小明") && shows("请求成为好友"));
        app.click("btn_become");
        assertEquals("请求已发送", text("btn_become"));
        assertTrue(table("friend_requests").containsKey(b.openid + "|" + a.openid));
    }

    // ---- 12: secrets: made, used by another user, refused a second use, unknown ----

    @Test
    public void secretMadeUsedOnceUnknownRefused() throws Exception {
        Account a = signUp("13800000115", "小明");
        Account c = signUp("13800000116", "小刚");
        Account d = signUp("13800000117", "小李");
        startAs(a);
        menu("friend").click("createmysecret").click("1小时").click("1").click("btn_ok");
        assertTrue(shows("创建成功，点击复制"));
        JSONObject secret = table("friend_secrets").values().iterator().next();
        assertEquals(a.openid, secret.getString("openid"));
        assertEquals(1, secret.getInt("totalnum"));
        String code = secret.getString("code");
        // The friend list's 设置 opens the friend settings; 管理密令 there shows the secret in force.
        toHome();
        menu("friend").click("setting").click("管理密令");
        on("SecretManageActivity");
        assertTrue(app.screenText(), shows(code));

        switchTo(c);
        menu("friend").click("friendsecret");
        on("MakeFriendBySecretActivity");
        app.type("input", "ZZZZZZZZ").click("btn_search");
        assertFalse(shows("小明") || shows("立即成为好友"));
        app.type("input", code).click("btn_search");
        assertTrue(app.screenText(), shows("小明") && shows("立即成为好友"));
        app.click("立即成为好友");
        assertEquals("已成为好友", text("btn_become"));
        JSONObject pair = table("friends").values().iterator().next();
        assertTrue(pair.toString(), table("friends").size() == 1 && pair.toString().contains(a.openid) && pair.toString().contains(c.openid));
        assertEquals(1, table("friend_secrets").get(code).getInt("usenum"));

        // The one use is spent: another user finds no one behind the secret.
        switchTo(d);
        menu("friend").click("friendsecret").type("input", code).click("btn_search");
        assertFalse(shows("小明") || shows("立即成为好友"));
        assertEquals(1, table("friends").size());
    }

    // ---- 12b: the own friend secret viewed, copied and invalidated on its sheet ----

    @Test
    public void ownSecretViewedCopiedAndInvalidated() throws Exception {
        Account a = signUp("13800000122", "小明");
        startAs(a);
        menu("friend").click("createmysecret").click("24小时").click("5").click("btn_ok").click("查看当前密令");
        String code = table("friend_secrets").values().iterator().next().getString("code");
        assertTrue(app.screenText(), shows(code) && shows("0/5"));
        app.click("复制");
        assertEquals(code, clipboard());
        app.click("作废");
        assertEquals("当前密令已失效", text("btn_invalid"));
        assertFalse(table("friend_secrets").get(code).getBoolean("valid"));
    }
}
