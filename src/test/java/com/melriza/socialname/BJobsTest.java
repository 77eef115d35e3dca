package com.melriza.socialname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import android.Manifest;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.PostState;

import com.melriza.socialname.UI.Home.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Handler;
import standin.StandInServer;
import standin.Store;

/** Area B: the home screen, the own feed and posts, as a signed-in user reaches them from the start. */
@RunWith(RobolectricTestRunner.class)
public class BJobsTest {
    private StandInServer server;
    private AppDriver app;
    private HomeActivity signedIn;

    /** A registered user of the stand-in: its session token and openid. */
    static final class Account {
        String token;
        String openid;
    }

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
    }

    // The app keeps the feed and caches in static holders; logging out clears them for the next test.
    @After
    public void tearDown() {
        if (signedIn != null) {
            signedIn.logout();
            app.settle();
        }
        server.stop();
    }

    // One call to the stand-in's API as the given session (form body), returning its JSON reply.
    JSONObject api(String token, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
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

    // Signs up through the SMS login, a ticket for the avatar, its upload and the registration.
    Account signUp(String phone, String name) throws Exception {
        Account account = new Account();
        api(null, "/user/sms", "phone", phone);
        account.token = api(null, "/user/login", "phone", phone, "code", server.store().smsCodes.get(phone)).getString("token");
        JSONObject ticket = api(account.token, "/file/token", "num", "1");
        String key = ticket.getJSONArray("tickets").getString(0);
        HttpURLConnection put = (HttpURLConnection) new URL(server.objectUrl(key)).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("x-oss-security-token", ticket.getString("sectoken"));
        try (OutputStream out = put.getOutputStream()) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        assertEquals(200, put.getResponseCode());
        assertEquals(0, api(account.token, "/user/reg", "name", name, "school", "", "avatar", key).getInt("status"));
        account.openid = server.store().userByToken(account.token).openid;
        return account;
    }

    // Starts the app from the launcher with the account's stored token and the privacy consent.
    AppDriver startAs(Account account) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SNdata", Context.MODE_PRIVATE).edit()
                .putString("token", account.token).putString("privacy", "ok").commit();
        app = new AppDriver().start();
        signedIn = home();
        return app;
    }

    // Makes a post of the account through the stand-in with n uploaded pictures; returns its pid.
    long seedPost(Account a, String content, int pics) throws Exception {
        if (pics > 0) {
            JSONObject t = api(a.token, "/file/token", "num", String.valueOf(pics));
            for (int i = 0; i < pics; i++) {
                put(t.getJSONArray("tickets").getString(i), t.getString("sectoken"));
            }
        }
        JSONObject r = api(a.token, "/post/make", "content", content, "tagid", "0", "picnum", String.valueOf(pics), "ticket", "", "real", "0");
        assertEquals(r.toString(), 0, r.getInt("status"));
        return r.getLong("pid");
    }

    void put(String key, String sectoken) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(server.objectUrl(key)).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("x-oss-security-token", sectoken);
        try (OutputStream out = put.getOutputStream()) {
            out.write(jpeg());
        }
        assertEquals(200, put.getResponseCode());
    }

    static byte[] jpeg() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    long createTag(Account a, String name) throws Exception {
        return Long.parseLong(api(a.token, "/tag/create", "data", name).getString("msg"));
    }

    JSONObject storedPost(long pid) {
        return server.store().table("posts").get(String.valueOf(pid));
    }

    HomeActivity home() {
        Activity a = app.current();
        assertTrue(String.valueOf(a), a instanceof HomeActivity);
        return (HomeActivity) a;
    }

    // A view of the feed row at this position, by id name.
    View inRow(int position, String id) {
        HomeActivity home = home();
        RecyclerView list = home.contentList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView.findViewById(home.getResources().getIdentifier(id, "id", home.getPackageName()));
    }

    String rowText(int position) {
        return ((TextView) inRow(position, "content")).getText().toString();
    }

    void tap(View view) {
        view.performClick();
        app.settle();
    }

    List<Long> feedPids() {
        List<Long> pids = new ArrayList<>();
        for (PostData post : PostState.myPosts) {
            pids.add(post.postId);
        }
        return pids;
    }

    @Test
    public void textPostIsMadeAndShownWordListRefuses() throws Exception {
        Account me = signUp("13800000004", "小明");
        startAs(me);
        app.click("btn_make");
        assertEquals("PostActivity", app.current().getClass().getSimpleName());
        app.type("content_input", "我要赌博");
        app.click("tv_send");
        assertTrue(app.toasts().toString(), app.toasts().contains("含有不符合法律规定的内容"));
        assertEquals("PostActivity", app.current().getClass().getSimpleName());
        assertTrue(server.store().table("posts").isEmpty());

        app.type("content_input", "今天天气很好");
        app.click("tv_send");
        home();
        assertEquals(1, server.store().table("posts").size());
        JSONObject post = server.store().table("posts").values().iterator().next();
        assertEquals("今天天气很好", post.getString("content"));
        assertEquals(me.openid, post.getString("openid"));
        assertEquals("今天天气很好", rowText(0));
    }

    @Test
    public void postWithTag() throws Exception {
        Account me = signUp("13800000005", "小明");
        long tagId = createTag(me, "日常");
        startAs(me);
        app.click("btn_make").click("tag");
        app.click("日常");
        assertEquals("#日常", ((TextView) app.find("tv_tag")).getText().toString());
        app.type("content_input", "带标签");
        app.click("tv_send");
        home();
        JSONObject post = server.store().table("posts").values().iterator().next();
        assertEquals(tagId, post.getLong("tagid"));
        assertEquals("#日常", ((TextView) inRow(0, "tag")).getText().toString());
    }

    // Picks two pictures through the callback the picker was opened with and sends the post.
    void pickTwoPicturesAndSend(String text) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        app.click("btn_make");
        // The picker ignores a call within 600 ms of its last one by the clock (its double-click
        // guard, a static that outlives a test); a user takes longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        app.find("pic").performClick();
        OnResultCallbackListener<LocalMedia> picker = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        assertNotNull(picker);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(application.getFilesDir(), "pick" + i + ".jpg");
            Files.write(file.toPath(), jpeg());
            picked.add(LocalMedia.generateLocalMedia(file.getAbsolutePath(), "image/jpeg"));
        }
        picker.onResult(picked);
        app.settle();
        while (!(app.current() instanceof PostActivity)) {
            app.current().finish();
            app.settle();
        }
        assertEquals(View.VISIBLE, app.find("pics").getVisibility());
        app.type("content_input", text);
        app.click("tv_send");
    }

    @Test
    public void failedUploadEndsTheProgress() throws Exception {
        Account me = signUp("13800000007", "小明");
        server.register("/file/token", call -> Handler.ok().put("token", call.token)
                .put("tickets", new JSONArray().put(call.store.newTicket()).put(call.store.newTicket()))
                .put("key", "k").put("secret", "s").put("sectoken", "not-handed-out"));
        startAs(me);
        pickTwoPicturesAndSend("传不上去");
        HomeActivity home = home();
        assertEquals(View.GONE, home.uploadBar.getVisibility());
        assertTrue(app.toasts().toString(), app.toasts().contains("发布失败，请稍后重试"));
        assertTrue(server.store().table("posts").isEmpty());
    }

    @Test
    public void likeOnceThenAlreadyLiked() throws Exception {
        Account me = signUp("13800000008", "小明");
        long pid = seedPost(me, "点赞我", 0);
        startAs(me);
        tap(inRow(0, "like"));
        assertEquals("1", ((TextView) inRow(0, "likenum")).getText().toString());
        assertEquals(1, storedPost(pid).getJSONArray("likers").length());
        tap(inRow(0, "like"));
        assertTrue(app.toasts().toString(), app.toasts().contains("您已经点了"));
        assertEquals(1, storedPost(pid).getJSONArray("likers").length());
    }

    @Test
    public void ownPostOptionsPinUnpinAndDelete() throws Exception {
        Account me = signUp("13800000009", "小明");
        long pid = seedPost(me, "要置顶的", 0);
        startAs(me);
        tap(inRow(0, "more"));
        String screen = app.screenText();
        assertTrue(screen, screen.contains("编辑文字") && screen.contains("编辑标签") && screen.contains("删除"));
        app.click("置顶");
        assertTrue(storedPost(pid).getBoolean("uptop"));
        tap(inRow(0, "more"));
        app.click("取消置顶");
        assertFalse(storedPost(pid).getBoolean("uptop"));
        tap(inRow(0, "more"));
        app.click("删除");
        assertTrue(app.screenText().contains("确定删除这条动态吗？"));
        app.click("btn_ok");
        assertNull(storedPost(pid));
    }

    @Test
    public void ownPostOptionsEditText() throws Exception {
        Account me = signUp("13800000010", "小明");
        long pid = seedPost(me, "旧的文字", 0);
        startAs(me);
        tap(inRow(0, "more"));
        app.click("编辑文字");
        assertEquals("EditPostActivity", app.current().getClass().getSimpleName());
        assertEquals("旧的文字", ((EditText) app.find("content_input")).getText().toString());
        app.type("content_input", "新的文字");
        app.click("tv_send").click("btn_ok");
        assertTrue(app.toasts().toString(), app.toasts().contains("修改成功，请刷新后查看"));
        assertEquals("新的文字", storedPost(pid).getString("content"));
        home();
    }

    @Test
    public void ownPostOptionsChangeAndDeleteTag() throws Exception {
        Account me = signUp("13800000011", "小明");
        long first = createTag(me, "旅行");
        long second = createTag(me, "美食");
        long pid = seedPost(me, "有标签", 0);
        assertEquals(0, api(me.token, "/post/tag/update", "openid", me.openid, "pid", String.valueOf(pid), "tagid", String.valueOf(first)).getInt("status"));
        startAs(me);
        tap(inRow(0, "more"));
        app.click("编辑标签");
        assertEquals("EditTagActivity", app.current().getClass().getSimpleName());
        app.click("更换标签").click("美食");
        assertTrue(app.toasts().toString(), app.toasts().contains("已生效，请刷新后查看"));
        assertEquals(second, storedPost(pid).getLong("tagid"));
        app.click("删除标签");
        assertEquals(0, storedPost(pid).getLong("tagid"));
    }

    @Test
    public void fullScreenPicturesShowThePageCounter() throws Exception {
        Account me = signUp("13800000012", "小明");
        seedPost(me, "两张图", 2);
        startAs(me);
        tap(inRow(0, "vp"));
        assertEquals("MultiPicActivity", app.current().getClass().getSimpleName());
        assertEquals("1 / 2", ((TextView) app.find("picidx")).getText().toString());
    }
}
