package com.melriza.socialname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.melriza.socialname.UI.Channel.ChannelDetailActivity;
import com.melriza.socialname.UI.Channel.ChannelLogActivity;
import com.melriza.socialname.UI.Channel.ChannelPostActivity;
import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.melriza.socialname.UI.Channel.ChannelProfileActivity;
import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.UI.Channel.MyChannelActivity;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AvatarHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StandInServer;

/** Area D (channels): the jobs reached from the launcher as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DJobsTest {
    private StandInServer server;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
        // A fresh process: nothing of an earlier test's channels in the app's memory.
        AppData.channels = null;
        AppData.reactTypeMap = null;
        AppData.myChannelsDirty = false;
        AvatarHolder.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- the stand-in, spoken to over HTTP as the app does ----

    private JSONObject call(String token, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("X-T", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A registered user made through the SMS login flow; returns the session token. */
    private String newUser(String phone, String name) throws Exception {
        call(null, "/user/sms", "phone", phone);
        String token = call(null, "/user/login", "phone", phone, "code", server.store().smsCodes.get(phone)).getString("token");
        JSONObject ticket = call(token, "/file/token", "num", "1");
        String key = ticket.getJSONArray("tickets").getString(0);
        HttpURLConnection put = (HttpURLConnection) new URL(server.baseUrl() + "/" + StandInServer.BUCKET + "/" + key).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("x-oss-security-token", ticket.getString("sectoken"));
        try (OutputStream out = put.getOutputStream()) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        assertEquals(200, put.getResponseCode());
        assertEquals(0, call(token, "/user/reg", "name", name, "school", "", "avatar", key).getInt("status"));
        return token;
    }

    /** Starts the app from the launcher signed in with this token, the privacy consent stored. */
    private AppDriver startAs(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SNdata", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("privacy", "ok").commit();
        app = new AppDriver().start();
        return app;
    }

    private long newChannel(String token, String name, String info) throws Exception {
        return call(token, "/channel/create", "name", name, "info", info).getLong("cid");
    }

    private long newPost(String token, long cid, String content) throws Exception {
        return call(token, "/channel/post", "cid", String.valueOf(cid), "content", content, "picnum", "0", "isanon", "0").getLong("pid");
    }

    /** A secret of the channel made by this member; returns its code. */
    private String newSecret(String token, long cid) throws Exception {
        call(token, "/channel/createsec", "cid", String.valueOf(cid), "time", "1", "num", "1");
        return call(token, "/channel/getsec", "value", String.valueOf(cid)).getJSONObject("data").getString("content");
    }

    private JSONObject row(String table, String key) {
        return server.store().table(table).get(key);
    }

    private String shown() {
        return app.screenText();
    }

    /** From the launcher: the channels feed, my channels, then the channel's own page. */
    private AppDriver enterChannel(String token, String name) {
        startAs(token).click("channel").click("mine").click(name);
        assertTrue(app.current() instanceof ChannelHomeActivity);
        return app;
    }

    private void assertShown(String text) {
        assertTrue("not shown: " + text + " on\n" + shown(), shown().contains(text));
    }

    @Test
    public void channelsFeedAndMyChannels() throws Exception {
        String a = newUser("13800000001", "阿甲");
        long cid = newChannel(a, "周五读书会", "一起读书");
        newPost(a, cid, "第一本书读完了");
        startAs(a).click("channel");
        assertTrue(app.current() instanceof Home);
        assertShown("第一本书读完了");
        assertShown("周五读书会");
        app.click("mine");
        assertTrue(app.current() instanceof MyChannelActivity);
        assertShown("我的圈子 1");
        assertShown("周五读书会");
    }

    @Test
    public void createChannelChecksNameAndDescription() throws Exception {
        String a = newUser("13800000001", "阿甲");
        startAs(a).click("channel").click("mine").click("createchannel");
        Activity create = app.current();
        EditText name = create.findViewById(R.id.name).findViewById(R.id.input);
        EditText info = create.findViewById(R.id.info).findViewById(R.id.input);
        name.setText("书");
        info.setText("一起读书");
        app.click("btn_create");
        assertEquals("圈名不符合要求", last(app.toasts()));
        name.setText("周五读书会");
        info.setText("");
        app.click("btn_create");
        assertEquals("描述不符合要求", last(app.toasts()));
        assertTrue(server.store().table("channels").isEmpty());
        info.setText("一起读书");
        app.click("btn_create");
        assertTrue(app.current() instanceof MyChannelActivity);
        assertShown("我的圈子 1");
        assertShown("周五读书会");
        JSONObject channel = server.store().table("channels").values().iterator().next();
        assertEquals("一起读书", channel.getString("info"));
        assertEquals(server.store().userByToken(a).openid, channel.getString("owner"));
    }

    @Test
    public void joinWithSecretRefusesAnUnknownOne() throws Exception {
        String a = newUser("13800000001", "阿甲");
        String b = newUser("13800000002", "阿乙");
        long cid = newChannel(a, "周五读书会", "一起读书");
        String secret = newSecret(a, cid);
        startAs(b).click("channel").click("mine").click("join");
        app.type("input", "ABC");
        app.click("btn_search");
        assertEquals("请输入正确的密令", last(app.toasts()));
        app.type("input", "ZZZZZZZZ");
        app.click("btn_search");
        assertEquals("请输入正确的密令", last(app.toasts()));
        assertTrue(server.store().table("channel_members").get(cid + "|" + server.store().userByToken(b).openid) == null);
        app.type("input", secret);
        app.click("btn_search");
        assertShown("阿甲 邀请你加入");
        app.click("btn_join");
        JSONObject member = row("channel_members", cid + "|" + server.store().userByToken(b).openid);
        assertEquals(0, member.getInt("status"));
        assertEquals(2, member.getInt("jointype"));
        assertShown("我的圈子 1");
        assertShown("周五读书会");
    }

    @Test
    public void enterChannelPagesItsPostsAndOpensItsProfile() throws Exception {
        String a = newUser("13800000001", "阿甲");
        long cid = newChannel(a, "周五读书会", "一起读书");
        for (int i = 1; i <= 25; i++) {
            newPost(a, cid, "帖子" + i);
        }
        enterChannel(a, "周五读书会");
        assertShown("帖子25");
        assertEquals(20, AppData.posts.size());
        loadMore(((ChannelHomeActivity) app.current()).refreshLayout);
        assertEquals(25, AppData.posts.size());
        assertEquals("帖子1", AppData.posts.get(24).content);
        app.click("setting");
        assertTrue(app.current() instanceof ChannelProfileActivity);
        assertShown("周五读书会");
        assertShown("一起读书");
        assertShown("共1位圈友");
        assertShown("暂无公告");
    }

    /** Load-more as the refresh layout starts it when the list is pulled up at its end. */
    private void loadMore(SmartRefreshLayout layout) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
        app.settle();
    }

    /** A JPEG picture file on the phone, as the album holds one. */
    private String picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The user taps the button that opens the album and picks these pictures: the picker hands
     * them to the callback the app gave it.
     */
    private void pick(String button, String... paths) {
        // The picker ignores a tap within 600 ms of the phone's start (or of its last one).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        app.find(button).performClick();
        OnResultCallbackListener<LocalMedia> picker = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        app.settle();
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = LocalMedia.generateLocalMedia(path, "image/jpeg");
            media.setRealPath(path);
            chosen.add(media);
        }
        picker.onResult(chosen);
        // ... and closes itself.
        if (app.current().getClass().getName().startsWith("com.luck.picture")) {
            app.current().finish();
        }
        app.settle();
    }

    @Test
    public void postTextAndPicturesAnonymously() throws Exception {
        String a = newUser("13800000001", "阿甲");
        long cid = newChannel(a, "周五读书会", "一起读书");
        enterChannel(a, "周五读书会").click("btn_make");
        assertTrue(app.current() instanceof ChannelPostActivity);
        app.type("content_input", "今天的照片");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pick("pic", picture("p1.jpg", Color.RED), picture("p2.jpg", Color.BLUE));
        assertEquals(2, AvatarHolder.picPaths.size());
        ((SwitchButton) app.find("sb")).setChecked(true);
        app.settle();
        assertTrue(((SwitchButton) app.find("sb")).isChecked());
        app.click("tv_send");
        assertTrue(app.current() instanceof ChannelHomeActivity);
        assertEquals("已发布", last(app.toasts()));
        assertEquals(100, ((ChannelHomeActivity) app.current()).uploadProgress.getProgress());
        JSONObject post = server.store().table("channel_posts").values().iterator().next();
        assertEquals(cid, post.getLong("cid"));
        assertEquals("今天的照片", post.getString("content"));
        assertTrue(post.getBoolean("isanon"));
        assertEquals(2, post.getJSONArray("pics").length());
        for (int i = 0; i < 2; i++) {
            assertTrue(server.store().objects.get(post.getJSONArray("pics").getString(i)).data().length > 0);
        }
        assertShown("今天的照片");
    }

    @Test
    public void showAndCreateTheInviteSecret() throws Exception {
        String a = newUser("13800000001", "阿甲");
        long cid = newChannel(a, "周五读书会", "一起读书");
        enterChannel(a, "周五读书会").click("setting").click("invite").click("创建密令邀请");
        app.click("op1_2").click("op2_2").click("btn_ok");
        JSONObject secret = server.store().table("channel_secrets").values().iterator().next();
        assertEquals(cid, secret.getLong("cid"));
        assertEquals(25, secret.getInt("totalnum"));
        assertEquals(8 * 3600_000L, secret.getLong("exptime") - secret.getLong("createtime"));
        assertShown(secret.getString("code"));
    }

    @Test
    public void ownerEditsNoticeAndAnonPolicyAndAnonPostingIsThenRefused() throws Exception {
        String a = newUser("13800000001", "阿甲");
        long cid = newChannel(a, "周五读书会", "一起读书");
        String me = cid + "|" + server.store().userByToken(a).openid;
        enterChannel(a, "周五读书会").click("setting");
        Activity profile = app.current();
        profile.findViewById(R.id.notice).findViewById(R.id.edit).performClick();
        app.settle();
        app.type("input", "每周五见").click("btn_save");
        assertSame(profile, app.current());
        assertShown("每周五见");
        assertEquals("每周五见", row("channels", String.valueOf(cid)).getString("notice"));

        profile.findViewById(R.id.anon).findViewById(R.id.edit).performClick();
        app.settle();
        assertShown("匿名发布设置");
        app.click("不允许匿名发布").click("save");
        assertEquals("不允许匿名发布", ((TextView) profile.findViewById(R.id.anon).findViewById(R.id.content)).getText().toString());
        assertEquals(0, row("channels", String.valueOf(cid)).getInt("anontype"));

        SwitchButton show = profile.findViewById(R.id.sb);
        show.setChecked(true);
        app.settle();
        assertTrue(row("channel_members", me).getBoolean("sh"));
        show.setChecked(false);
        app.settle();
        assertFalse(row("channel_members", me).getBoolean("sh"));

        app.back();
        app.click("btn_make");
        ((SwitchButton) app.find("sb")).setChecked(true);
        app.settle();
        assertEquals("该圈子不允许匿名发布", last(app.toasts()));
        assertFalse(((SwitchButton) app.find("sb")).isChecked());
    }

    @Test
    public void memberExitsAChannel() throws Exception {
        String a = newUser("13800000001", "阿甲");
        String b = newUser("13800000002", "阿乙");
        long cid = newChannel(a, "周五读书会", "一起读书");
        call(b, "/channel/usesec", "sec", newSecret(a, cid));
        enterChannel(b, "周五读书会").click("setting").click("icon_more").click("退出圈子");
        assertShown("确认退出这个圈子？");
        app.click("btn_ok");
        assertFalse(app.current() instanceof ChannelProfileActivity);
        assertEquals(2, row("channel_members", cid + "|" + server.store().userByToken(b).openid).getInt("status"));
        assertFalse(row("channels", String.valueOf(cid)).getBoolean("dissolved"));
    }

    @Test
    public void ownerExitDissolvesTheChannelOnlyAfterTheConfirm() throws Exception {
        String a = newUser("13800000001", "阿甲");
        long cid = newChannel(a, "周五读书会", "一起读书");
        enterChannel(a, "周五读书会").click("setting").click("icon_more").click("退出圈子");
        assertShown("您是圈主，退出将自动解散这个圈子，是否退出？");
        app.click("btn_cancel");
        assertTrue(app.current() instanceof ChannelProfileActivity);
        assertFalse(row("channels", String.valueOf(cid)).getBoolean("dissolved"));
        app.click("icon_more").click("退出圈子").click("退出并解散");
        assertFalse(app.current() instanceof ChannelProfileActivity);
        assertTrue(row("channels", String.valueOf(cid)).getBoolean("dissolved"));
        assertEquals(0, call(a, "/channel/mine").getJSONArray("data").length());
    }

    /** Long-presses the row showing this text, as a finger held on it does. */
    private void longPress(String text) {
        View view = app.find(text);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        app.settle();
    }

    @Test
    public void ownerReactsShredsAndDeletesAMembersPost() throws Exception {
        String a = newUser("13800000001", "阿甲");
        String b = newUser("13800000002", "阿乙");
        long cid = newChannel(a, "周五读书会", "一起读书");
        call(b, "/channel/usesec", "sec", newSecret(a, cid));
        String pid = String.valueOf(newPost(b, cid, "阿乙的帖子"));
        String openidA = server.store().userByToken(a).openid;
        enterChannel(a, "周五读书会").click("icon_more").click("👍");
        assertEquals(openidA, row("channel_posts", pid).getJSONObject("reacts").getJSONArray("1").getString(0));
        assertShown("👍 1");
        app.click("icon_more").click("圈主粉碎");
        assertEquals("已粉碎", last(app.toasts()));
        assertEquals(1, row("channel_posts", pid).getInt("status"));
        app.click("icon_more").click("圈主删除");
        assertNull(row("channel_posts", pid));
        assertTrue(AppData.posts.isEmpty());
        assertEquals(0, ((ChannelHomeActivity) app.current()).adapter.getItemCount());
    }

    @Test
    public void readAPostReplyAndDeleteTheOwnReply() throws Exception {
        String a = newUser("13800000001", "阿甲");
        String b = newUser("13800000002", "阿乙");
        long cid = newChannel(a, "周五读书会", "一起读书");
        call(b, "/channel/usesec", "sec", newSecret(a, cid));
        long pid = newPost(a, cid, "周五见吗");
        call(b, "/channel/reply", "cid", String.valueOf(cid), "pid", String.valueOf(pid), "content", "见", "toid", "0", "tk", "");
        enterChannel(a, "周五读书会").click("周五见吗");
        assertTrue(app.current() instanceof ChannelDetailActivity);
        assertShown("见");
        assertShown("回复 1");
        app.click("input_view").type("input", "不见不散").click("do_reply");
        JSONObject mine = null;
        for (JSONObject reply : server.store().table("channel_replies").values()) {
            if (reply.getString("content").equals("不见不散")) {
                mine = reply;
            }
        }
        assertEquals(pid, mine.getLong("pid"));
        assertShown("不见不散");
        longPress("不见不散");
        app.click("删除回复");
        assertEquals(1, row("channel_replies", mine.getString("id")).getInt("status"));
        assertShown("已删除");
    }

    @Test
    public void channelLogAndInteractionNotices() throws Exception {
        String a = newUser("13800000001", "阿甲");
        String b = newUser("13800000002", "阿乙");
        long cid = newChannel(a, "周五读书会", "一起读书");
        call(b, "/channel/usesec", "sec", newSecret(a, cid));
        long pid = newPost(a, cid, "周五见吗");
        call(b, "/channel/reply", "cid", String.valueOf(cid), "pid", String.valueOf(pid), "content", "一定到", "toid", "0", "tk", "");
        startAs(a).click("channel").click("msg");
        assertTrue(app.current() instanceof ChannelReactNoticeActivity);
        assertShown("一定到");
        assertShown("回复你");
        app.back().click("mine").click("周五读书会").click("setting").click("log");
        assertTrue(app.current() instanceof ChannelLogActivity);
        assertShown("创建了圈子");
        assertShown("的密令加入了圈子");
    }

    private static String last(java.util.List<String> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
