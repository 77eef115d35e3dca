package com.melriza.socialname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melriza.socialname.UI.Story.StoryActivity;
import com.melriza.socialname.UI.Support.PostAction.PostActionPopup;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.PostTabFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.melriza.socialname.UI.Home.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Handler;
import standin.StandInServer;
import standin.Store;

/** Area B: the home screen, the own feed and posts, as a signed-in user reaches them from the start. */
@RunWith(RobolectricTestRunner.class)
public class BJobsTest {
    private StandInServer server;
    private AppDriver app;
    /**
     * Acts as the other phones: sign-ups and API calls made with any account's token, outside the
     * app under test.
     */
    private StandInCalls calls;
    /**
     * Set only once startAs has reached the home screen; tearDown uses it to log out.
     */
    private HomeActivity signedIn;

    /** A registered user of the stand-in: its session token and openid. */
    static final class Account {
        String token;
        /**
         * Read back from the store by token, since sign-up hands back only the token.
         */
        String openid;
    }

    @Before
    public void setUp() throws IOException {
        // Started anew for every test, so the tables are empty when each test begins.
        server = StandInServer.start(0);
        // Must run before any test starts the app, so every request the app makes reaches this
        // server.
        StandInServer.pointAppAt(server);
        calls = new StandInCalls(server);
    }

    // The app keeps the feed and caches in static holders; logging out clears them for the next test.
    @After
    public void tearDown() {
        // Stays null when startAs failed before home() passed or was never called, and then there
        // is nothing to log out.
        if (signedIn != null) {
            signedIn.logout();
            // Runs the work queued by logout while the server still answers; stopping the server
            // first would leave that work talking to a closed server.
            app.settle();
        }
        server.stop();
    }

    // A user registered through the stand-in as the app signs up, with its openid.
    Account newUser(String phone, String name) throws Exception {
        Account account = new Account();
        // Signs up the way the app does, so the user has the same fields as one made through the
        // app's own screens.
        account.token = calls.signUp(phone, name);
        account.openid = server.store().userByToken(account.token).openid;
        return account;
    }

    // Starts the app from the launcher with the account's stored token and the privacy consent.
    AppDriver startAs(Account account) {
        // Must come before start(), so the launcher finds the token and consent as it opens;
        // home() then asserts that the app landed on HomeActivity.
        StandInCalls.stored("ok", account.token);
        app = new AppDriver().start();
        signedIn = home();
        return app;
    }

    // Makes a post of the account through the stand-in with n uploaded pictures; returns its pid.
    long seedPost(Account a, String content, int pics) throws Exception {
        // With no pictures there is no token request and no upload; /post/make is still sent with
        // picnum 0.
        if (pics > 0) {
            // One ticket comes back per picture; each upload below uses its own ticket and the
            // shared sectoken, so a post with picnum 2 refers to two stored objects.
            JSONObject t = calls.api(a.token, "/file/token", "num", String.valueOf(pics));
            for (int i = 0; i < pics; i++) {
                calls.upload(t.getJSONArray("tickets").getString(i), t.getString("sectoken"), jpeg());
            }
        }
        JSONObject r = calls.api(a.token, "/post/make", "content", content, "tagid", "0", "picnum", String.valueOf(pics), "ticket", "", "real", "0");
        // Status 0 is success; on failure the whole response is the assertion message.
        assertEquals(r.toString(), 0, r.getInt("status"));
        return r.getLong("pid");
    }

    static byte[] jpeg() throws IOException {
        // A new TYPE_INT_RGB image is all black, so this gives a small 8×8 JPEG that really
        // decodes, which sign-up's marker-only avatar does not.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    long createTag(Account a, String name) throws Exception {
        // The new tag's id comes back as text in msg; a non-numeric msg makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(calls.api(a.token, "/tag/create", "data", name).getString("msg"));
    }

    JSONObject storedPost(long pid) {
        // The posts table is keyed by the pid as a string; after a delete this returns null, which
        // the delete test relies on.
        return server.store().table("posts").get(String.valueOf(pid));
    }

    HomeActivity home() {
        Activity a = app.current();
        // The message shows which activity is really on top when it is not the home screen.
        assertTrue(String.valueOf(a), a instanceof HomeActivity);
        return (HomeActivity) a;
    }

    // A view of the feed row at this position, by id name.
    View inRow(int position, String id) {
        // The rows of the home screen's own feed list.
        return inRow(home().contentList, position, id);
    }

    // A list's row at this position (the list laid out tall enough to hold it).
    static View row(RecyclerView list, int position) {
        // Exact sizes of 1080×20000 make the list measure and lay out enough rows to bind far
        // positions; row 11 of twelve posts, for example, would have no ViewHolder in a
        // screen-sized layout, and the assertNotNull below would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    // A view of a list's row at this position, by id name.
    static View inRow(RecyclerView list, int position, String id) {
        // Looks the id name up among the app package's resources, so tests can use the layout's id
        // names directly.
        return row(list, position).findViewById(list.getResources().getIdentifier(id, "id", list.getContext().getPackageName()));
    }

    static String text(View view) {
        // Throws ClassCastException when the view found is not a TextView.
        return ((TextView) view).getText().toString();
    }

    String rowText(int position) {
        // Every feed row shows its text in the view named content.
        return ((TextView) inRow(position, "content")).getText().toString();
    }

    void tap(View view) {
        // performClick runs the click listener directly, without a touch; settle then lets the
        // resulting requests and screen changes finish before any assertion.
        view.performClick();
        app.settle();
    }

    List<Long> feedPids() {
        List<Long> pids = new ArrayList<>();
        // Reads the app's static own-post list in the order the feed holds it, not the server's
        // order.
        for (PostData post : PostState.myPosts) {
            pids.add(post.postId);
        }
        return pids;
    }

    @Test
    public void textPostIsMadeAndShownWordListRefuses() throws Exception {
        Account me = newUser("13800000004", "小明");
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
        // Asserts that sending took the app back to the home screen.
        home();
        assertEquals(1, server.store().table("posts").size());
        JSONObject post = server.store().table("posts").values().iterator().next();
        assertEquals("今天天气很好", post.getString("content"));
        assertEquals(me.openid, post.getString("openid"));
        // The feed shows the new post at row 0 without a manual refresh.
        assertEquals("今天天气很好", rowText(0));
    }

    @Test
    public void postWithTag() throws Exception {
        // The tag is created before the app starts, so the tag picker lists it by name.
        Account me = newUser("13800000005", "小明");
        long tagId = createTag(me, "日常");
        startAs(me);
        // click returns the driver, so steps chain: open the post screen, then its tag picker.
        app.click("btn_make").click("tag");
        app.click("日常");
        assertEquals("#日常", ((TextView) app.find("tv_tag")).getText().toString());
        app.type("content_input", "带标签");
        app.click("tv_send");
        home();
        JSONObject post = server.store().table("posts").values().iterator().next();
        // The stored post carries the id that createTag handed back.
        assertEquals(tagId, post.getLong("tagid"));
        assertEquals("#日常", ((TextView) inRow(0, "tag")).getText().toString());
    }

    // Picks two pictures for a new post and sends it.
    void pickTwoPicturesAndSend(String text) throws Exception {
        app.click("btn_make");
        // Two generated pictures, one red and one blue, are handed to the picker opened from the
        // pic view; the pics strip turning visible shows they were taken.
        app.pick("pic", AppDriver.picture("pick0.jpg", Color.RED), AppDriver.picture("pick1.jpg", Color.BLUE));
        assertEquals(View.VISIBLE, app.find("pics").getVisibility());
        app.type("content_input", text);
        app.click("tv_send");
    }

    @Test
    public void failedUploadEndsTheProgress() throws Exception {
        Account me = newUser("13800000007", "小明");
        // Replaces /file/token with a reply of two fresh tickets but a sectoken other than the one
        // the store handed out, so the two uploads of pickTwoPicturesAndSend fail.
        server.register("/file/token", call -> Handler.ok().put("token", call.token)
                .put("tickets", new JSONArray().put(call.store.newTicket()).put(call.store.newTicket()))
                .put("key", "k").put("secret", "s").put("sectoken", "not-handed-out"));
        startAs(me);
        pickTwoPicturesAndSend("传不上去");
        HomeActivity home = home();
        // The upload bar must be hidden again after the failure, and no post may be made.
        assertEquals(View.GONE, home.uploadBar.getVisibility());
        assertTrue(app.toasts().toString(), app.toasts().contains("发布失败，请稍后重试"));
        assertTrue(server.store().table("posts").isEmpty());
    }

    @Test
    public void likeOnceThenAlreadyLiked() throws Exception {
        Account me = newUser("13800000008", "小明");
        long pid = seedPost(me, "点赞我", 0);
        startAs(me);
        // The first tap likes the post, and the row's counter and the stored likers both show 1.
        tap(inRow(0, "like"));
        assertEquals("1", ((TextView) inRow(0, "likenum")).getText().toString());
        assertEquals(1, storedPost(pid).getJSONArray("likers").length());
        // A second tap gives a toast, and the stored likers still hold a single entry.
        tap(inRow(0, "like"));
        assertTrue(app.toasts().toString(), app.toasts().contains("您已经点了"));
        assertEquals(1, storedPost(pid).getJSONArray("likers").length());
    }

    @Test
    public void ownPostOptionsPinUnpinAndDelete() throws Exception {
        Account me = newUser("13800000009", "小明");
        long pid = seedPost(me, "要置顶的", 0);
        startAs(me);
        tap(inRow(0, "more"));
        String screen = app.screenText();
        // Seeing the edit text, edit tag and delete entries confirms that the menu is the one for
        // the own post.
        assertTrue(screen, screen.contains("编辑文字") && screen.contains("编辑标签") && screen.contains("删除"));
        app.click("置顶");
        // Pinning sets uptop in the store, and the next menu offers the opposite entry, 取消置顶.
        assertTrue(storedPost(pid).getBoolean("uptop"));
        tap(inRow(0, "more"));
        app.click("取消置顶");
        assertFalse(storedPost(pid).getBoolean("uptop"));
        tap(inRow(0, "more"));
        app.click("删除");
        // Deleting first asks for confirmation; only btn_ok removes the stored post.
        assertTrue(app.screenText().contains("确定删除这条动态吗？"));
        app.click("btn_ok");
        assertNull(storedPost(pid));
    }

    @Test
    public void ownPostOptionsEditText() throws Exception {
        Account me = newUser("13800000010", "小明");
        long pid = seedPost(me, "旧的文字", 0);
        startAs(me);
        tap(inRow(0, "more"));
        app.click("编辑文字");
        assertEquals("EditPostActivity", app.current().getClass().getSimpleName());
        // EditPostActivity opens with the post's current text already filled in.
        assertEquals("旧的文字", ((EditText) app.find("content_input")).getText().toString());
        app.type("content_input", "新的文字");
        // Sending asks for confirmation, and btn_ok confirms it.
        app.click("tv_send").click("btn_ok");
        assertTrue(app.toasts().toString(), app.toasts().contains("修改成功，请刷新后查看"));
        assertEquals("新的文字", storedPost(pid).getString("content"));
        // The edit ends back on the home screen.
        home();
    }

    @Test
    public void ownPostOptionsChangeAndDeleteTag() throws Exception {
        Account me = newUser("13800000011", "小明");
        long first = createTag(me, "旅行");
        long second = createTag(me, "美食");
        long pid = seedPost(me, "有标签", 0);
        // The tag is attached through the API before the app starts, so the edit screen opens on a
        // post that already has a tag.
        assertEquals(0, calls.api(me.token, "/post/tag/update", "openid", me.openid, "pid", String.valueOf(pid), "tagid", String.valueOf(first)).getInt("status"));
        startAs(me);
        tap(inRow(0, "more"));
        app.click("编辑标签");
        assertEquals("EditTagActivity", app.current().getClass().getSimpleName());
        // Changing to the second tag takes effect at once in the store, shown by the toast.
        app.click("更换标签").click("美食");
        assertTrue(app.toasts().toString(), app.toasts().contains("已生效，请刷新后查看"));
        assertEquals(second, storedPost(pid).getLong("tagid"));
        app.click("删除标签");
        // Deleting the tag stores tagid 0.
        assertEquals(0, storedPost(pid).getLong("tagid"));
    }

    @Test
    public void fullScreenPicturesShowThePageCounter() throws Exception {
        Account me = newUser("13800000012", "小明");
        seedPost(me, "两张图", 2);
        startAs(me);
        // img@两张图 finds the img view inside the row whose text is 两张图.
        app.click("img@两张图");
        assertEquals("MultiPicActivity", app.current().getClass().getSimpleName());
        // The full-screen counter is written with spaces, 1 / 2, unlike the feed's 1/2.
        assertEquals("1 / 2", ((TextView) app.find("picidx")).getText().toString());
        // The phone is turned: the viewer is made anew with the same pictures.
        app.current().recreate();
        // settle lets the recreated activity finish its setup before the counter is read again.
        app.settle();
        assertEquals("1 / 2", ((TextView) app.find("picidx")).getText().toString());
    }

    // Makes two accounts friends through the stand-in: a asks, b accepts.
    void befriend(Account a, Account b) throws Exception {
        calls.api(a.token, "/user/fr", "openid", b.openid);
        // b accepts with op 0; only the accept's status is checked, not the request's.
        assertEquals(0, calls.api(b.token, "/user/selectfriend", "openid", a.openid, "op", "0").getInt("status"));
    }

    // Gives the account an avatar picture that decodes (sign-up uploads only a JPEG's markers).
    void realAvatar(Account a) throws Exception {
        Store.User user = server.store().userByToken(a.token);
        // Stores the decodable JPEG under the user's existing avatar key, in place of the sign-up
        // upload.
        server.store().objects.put(user.avatar, new Store.StoredObject(jpeg(), "image/jpeg", "avatar"));
    }

    // A reply to the post pid of owner, as the account's phone sends it.
    void replyAs(Account a, Account owner, long pid, String content) throws Exception {
        // touid is left empty, so the reply goes to the post itself; the in-app answer in the
        // action sheet test stores the friend's openid there instead.
        assertEquals(0, calls.api(a.token, "/post/reply", "openid", owner.openid, "pid", String.valueOf(pid), "touid", "",
                "content", content, "type", "0").getInt("status"));
    }

    void likeAs(Account a, Account owner, long pid) throws Exception {
        assertEquals(0, calls.api(a.token, "/post/like", "openid", owner.openid, "pid", String.valueOf(pid)).getInt("status"));
    }

    // The list of the open action sheet's tab: 0 replies, 1 likes, 2 viewers.
    RecyclerView sheetList(int tab) {
        View view = app.find("mi");
        // Climbs from the mi view through its parents to the popup; if no ancestor is a
        // PostActionPopup, the climb ends in an exception at the top of the view tree.
        while (!(view instanceof PostActionPopup)) {
            view = (View) view.getParent();
        }
        // The popup's fragments are indexed 0 to 2 in the order of the tabs.
        return ((PostTabFragment) ((PostActionPopup) view).fragments.get(tab)).recyclerView;
    }

    // Opens the home menu from the own avatar of the top bar (the feed's and the friend strip's
    // rows show avatars under the same id, so it is tapped as a view, not by its id name).
    void openHomeMenu() {
        tap(home().avatarView);
        String menu = app.screenText();
        // All four menu entries must be on screen before a test taps one of them.
        assertTrue(menu, menu.contains("首页") && menu.contains("好友") && menu.contains("玩一玩") && menu.contains("设置"));
    }

    List<JSONObject> rows(String table) {
        // A copy of the table's values in the store's iteration order; tests use get(0) only when
        // a single row is expected.
        return new ArrayList<>(server.store().table(table).values());
    }

    @Test
    public void homeShowsOwnAvatarCountersFriendStripAndMenu() throws Exception {
        Account me = newUser("13800000020", "小明");
        Account friend = newUser("13800000021", "小红");
        Account stranger = newUser("13800000022", "小刚");
        befriend(friend, me);
        long pid = seedPost(me, "我的动态", 0);
        seedPost(friend, "朋友的新动态", 0);
        likeAs(friend, me, pid);
        calls.api(me.token, "/alter", "type", "1", "content", "有人骚扰", "picnum", "0", "sec", "sec:1");
        calls.api(stranger.token, "/user/fr", "openid", me.openid);
        realAvatar(me);
        startAs(me);
        HomeActivity home = home();
        assertNotNull(home.avatarView.getDrawable());
        assertEquals(View.VISIBLE, home.actionNoticeView.getVisibility());
        assertEquals("1条新互动", home.actionInfoText.getText().toString());
        assertEquals(View.VISIBLE, home.informNoticeView.getVisibility());
        assertEquals(View.VISIBLE, home.msgNumView.getVisibility());
        assertEquals(View.GONE, home.friendEmptyView.getVisibility());
        // The stranger's pending request does not add them to the strip; only the accepted friend
        // with a new post is listed.
        assertEquals(1, home.friendsUpdateList.getAdapter().getItemCount());
        assertEquals("小红", text(inRow(home.friendsUpdateList, 0, "name")));
        // newnum is shown because the friend has a post this user has not read yet.
        assertEquals(View.VISIBLE, inRow(home.friendsUpdateList, 0, "newnum").getVisibility());

        openHomeMenu();
        app.click("首页");
        assertEquals("ProfileActivity", app.current().getClass().getSimpleName());
        // The profile opened from the menu is the user's own, passed as the openid extra.
        assertEquals(me.openid, app.current().getIntent().getStringExtra("openid"));
        // Each entry is checked from a freshly opened menu, after back has returned to home.
        app.back();
        openHomeMenu();
        app.click("好友");
        assertEquals("FriendsHomeActivity", app.current().getClass().getSimpleName());
        app.back();
        openHomeMenu();
        app.click("设置");
        assertEquals("SettingActivity", app.current().getClass().getSimpleName());
        app.back();
        openHomeMenu();
        app.click("玩一玩");
        assertEquals("PlayHome", app.current().getClass().getSimpleName());
        app.back();
        home();
    }

    @Test
    public void ownFeedRefreshesAndLoadsMoreBelowTheSmallestId() throws Exception {
        Account me = newUser("13800000023", "小明");
        for (int i = 1; i <= 11; i++) {
            seedPost(me, "第" + i + "条", 0);
        }
        // Only the newest post has pictures, so row 0 must show the picture pager and rows without
        // pictures need not.
        seedPost(me, "第12条", 2);
        startAs(me);
        HomeActivity home = home();
        assertEquals(10, home.contentAdapter.getItemCount());
        // Scrolling down the list loads the posts below the smallest id shown.
        home.contentList.scrollBy(0, 200);
        app.settle();
        assertEquals(12, home.contentAdapter.getItemCount());
        assertEquals("第12条", rowText(0));
        assertEquals(View.VISIBLE, inRow(0, "vp").getVisibility());
        assertEquals(2, ((ViewPager2) inRow(0, "vp")).getAdapter().getItemCount());
        // The feed's counter is written without spaces.
        assertEquals("1/2", text(inRow(0, "index")));
        assertEquals("第3条", rowText(9));
        assertEquals("第2条", rowText(10));
        assertEquals("第1条", rowText(11));
        List<Long> pids = feedPids();
        List<Long> sorted = new ArrayList<>(pids);
        sorted.sort(Collections.reverseOrder());
        assertEquals(sorted, pids);
        // Pids ordered newest first and twelve distinct ones show that loading more added no
        // duplicates and skipped none.
        assertEquals(12, new HashSet<>(pids).size());

        // Made on another phone; a pull reloads the first page.
        seedPost(me, "第13条", 0);
        // autoRefresh starts the pull's animation and request; waitFor gives it a second to
        // finish.
        home.refreshLayout.autoRefresh();
        app.waitFor(1000);
        assertEquals("第13条", rowText(0));
        // The pull replaces the list with a first page of ten, now starting with 第13条, instead of
        // adding to it.
        assertEquals(10, home.contentAdapter.getItemCount());

        // Made here: back on home, the new post is the first row shown.
        app.click("btn_make").type("content_input", "第14条").click("tv_send");
        // After sending a new post here, the list is scrolled back to its top.
        assertEquals(0, ((LinearLayoutManager) home.contentList.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void postWithGalleryPicturesIsUploadedAndShown() throws Exception {
        Account me = newUser("13800000024", "小明");
        startAs(me);
        pickTwoPicturesAndSend("两张新图");
        HomeActivity home = home();
        // waitFor leaves time for the picture uploads to end, so the upload bar is hidden again.
        app.waitFor(1500);
        assertEquals(View.GONE, home.uploadBar.getVisibility());
        assertEquals(1, server.store().table("posts").size());
        JSONObject post = rows("posts").get(0);
        assertEquals("两张新图", post.getString("content"));
        assertEquals(2, post.getJSONArray("pics").length());
        for (int i = 0; i < 2; i++) {
            // Every name in the post's pics is the key of an uploaded object in the store.
            assertTrue(server.store().objects.containsKey(post.getJSONArray("pics").getString(i)));
        }
        assertEquals("两张新图", rowText(0));
        assertEquals("1/2", text(inRow(0, "index")));
    }

    @Test
    public void actionSheetOfOwnPostRepliesLikesAndViewers() throws Exception {
        Account me = newUser("13800000025", "小明");
        Account friend = newUser("13800000026", "小红");
        befriend(friend, me);
        long pid = seedPost(me, "周末去哪", 0);
        replyAs(friend, me, pid, "去爬山吧");
        likeAs(friend, me, pid);
        // Fetching the post as the friend records the friend as a viewer.
        calls.api(friend.token, "/post/item", "openid", me.openid, "pid", String.valueOf(pid));
        startAs(me);
        tap(inRow(0, "reply"));
        // The first time, a notice tells who sees replies and likes.
        assertTrue(app.screenText().contains("私名是个人社交工具，你的评论和点赞只有对方可见。"));
        // btn_ok dismisses the first-time notice before the sheet can be used.
        app.click("btn_ok");
        assertTrue(app.screenText(), app.screenText().contains("去爬山吧"));
        app.click("点赞");
        assertEquals("小红", text(inRow(sheetList(1), 0, "name")));
        app.click("谁看过");
        assertEquals("小红", text(inRow(sheetList(2), 0, "name")));
        // The viewer entry is marked seen once the owner has opened the viewers tab.
        assertTrue(storedPost(pid).getJSONArray("viewers").getJSONObject(0).getBoolean("seen"));
        app.click("回复");

        // A tap on the friend's reply opens the thread to answer it.
        app.click("去爬山吧");
        app.click("input_view");
        app.type("input", "好");
        app.click("do_reply");
        // Picks the own reply among the friend's; orElseThrow fails the test when none was stored.
        JSONObject mine = rows("replies").stream().filter(r -> r.optString("openid").equals(me.openid)).findFirst().orElseThrow();
        assertEquals("好", mine.getString("content"));
        // Answering from the thread addresses the friend's reply, so touid names the friend.
        assertEquals(friend.openid, mine.getString("touid"));
        assertTrue(app.screenText(), app.screenText().contains("好\n"));

        app.longClick("好");
        app.click("删除回复");
        // Deleting the own answer leaves only the friend's reply in the store.
        assertEquals(1, server.store().table("replies").size());
        assertFalse(app.screenText(), app.screenText().contains("[content] 好\n"));
        // The sheet closed, the phone is turned: the home screen is made anew with its feed.
        app.back();
        app.current().recreate();
        app.settle();
        assertEquals("周末去哪", rowText(0));
    }

    @Test
    public void postOpensFromItsNotice() throws Exception {
        Account me = newUser("13800000027", "小明");
        Account friend = newUser("13800000028", "小红");
        befriend(friend, me);
        // The post has one picture, and the friend's like on it creates the action notice.
        long pid = seedPost(me, "被赞的动态", 1);
        likeAs(friend, me, pid);
        startAs(me);
        app.click("action_notice");
        assertEquals("ActionNoticeActivity", app.current().getClass().getSimpleName());
        app.click("赞了你的动态");
        // Tapping the like notice opens the post itself, showing its text and its owner's name.
        assertEquals("PostItemActivity", app.current().getClass().getSimpleName());
        assertEquals("被赞的动态", text(app.find("post_content")));
        assertEquals("小明", text(app.find("name")));
    }

    @Test
    public void friendsNewPostsOpenFromTheStrip() throws Exception {
        Account me = newUser("13800000029", "小明");
        Account friend = newUser("13800000030", "小红");
        befriend(friend, me);
        seedPost(friend, "新动态一", 0);
        seedPost(friend, "新动态二", 1);
        startAs(me);
        HomeActivity home = home();
        // Tapping the friend's row in the strip opens the friend's new posts, newest first.
        tap(row(home.friendsUpdateList, 0));
        assertEquals("FriendUpdateActivity", app.current().getClass().getSimpleName());
        assertEquals("小红", text(app.find("name")));
        RecyclerView list = (RecyclerView) app.find("rv");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("新动态二", text(inRow(list, 0, "content")));
        assertEquals("新动态一", text(inRow(list, 1, "content")));
        // The phone is turned: the friend's page is made anew and asks for the posts again.
        app.current().recreate();
        app.settle();
        assertEquals("FriendUpdateActivity", app.current().getClass().getSimpleName());
        assertEquals("小红", text(app.find("name")));
        // After the page is made anew, only checks that the posts were fetched again.
        assertTrue(((RecyclerView) app.find("rv")).getAdapter().getItemCount() > 0);
        app.back();
        // Read now: the strip shows no count for the friend any more.
        assertEquals(View.GONE, inRow(home().friendsUpdateList, 0, "newnum").getVisibility());
    }

    @Test
    public void friendsStoryLikeAndReply() throws Exception {
        Account me = newUser("13800000031", "小明");
        Account friend = newUser("13800000032", "小红");
        JSONObject t = calls.api(friend.token, "/file/token", "num", "1");
        calls.upload(t.getJSONArray("tickets").getString(0), t.getString("sectoken"), jpeg());
        // real set to 1 makes this a story post, with one uploaded picture; it is made before the
        // friendship exists.
        long pid = calls.api(friend.token, "/post/make", "content", "今天的晚霞", "tagid", "0", "picnum", "1", "ticket", "", "real", "1").getLong("pid");
        befriend(friend, me);
        startAs(me);
        tap(row(home().friendsUpdateList, 0));
        // With a story post, the strip row leads to the friend's profile, not to
        // FriendUpdateActivity as in the test before.
        assertEquals("ProfileActivity", app.current().getClass().getSimpleName());
        app.click("has_real");
        assertEquals("StoryActivity", app.current().getClass().getSimpleName());
        assertEquals("小红", text(app.find("name")));
        assertEquals("1/1", text(app.find("page")));
        assertEquals("今天的晚霞", ((StoryActivity) app.current()).contentView.getText().toString());
        assertEquals(1, ((ViewPager2) app.find("vp")).getAdapter().getItemCount());
        // The phone is turned: the story is made anew and still shows the post.
        app.current().recreate();
        app.settle();
        assertEquals("1/1", text(app.find("page")));

        app.click("like");
        // The like is stored with the signed-in user as its first liker.
        assertEquals(me.openid, storedPost(pid).getJSONArray("likers").getJSONObject(0).getString("openid"));
        app.click("reply");
        // btn_ok closes the first-time notice about replies, as in the action sheet test.
        app.click("btn_ok");
        app.click("input_view");
        app.type("input", "好");
        app.click("do_reply");
        JSONObject reply = rows("replies").get(0);
        assertEquals("好", reply.getString("content"));
        // The reply made from the story belongs to the story's post.
        assertEquals(pid, reply.getLong("pid"));
        assertEquals(me.openid, reply.getString("openid"));
        assertTrue(app.screenText(), app.screenText().contains("好\n"));
    }

    @Test
    public void searchUsersAndSendAFriendRequest() throws Exception {
        Account me = newUser("13800000033", "小明");
        Account other = newUser("13800000034", "小红");
        startAs(me);
        // Without friends the strip offers finding people.
        app.click("friend_empty");
        assertEquals("SearchActivity", app.current().getClass().getSimpleName());
        assertEquals("取消", text(app.find("search")));
        app.type("et_input", "小红");
        // The search button reads 取消 while the input is empty and 搜索 once text is typed.
        assertEquals("搜索", text(app.find("search")));
        app.click("search");
        app.click("小红");
        // Friend requests are keyed by the sender's and then the receiver's openid, joined with a
        // bar.
        assertTrue(server.store().table("friend_requests").containsKey(me.openid + "|" + other.openid));
        // Any toast shown during the request must be empty.
        assertFalse(app.toasts().toString(), app.toasts().stream().anyMatch(t -> !t.isEmpty()));
    }

    @Test
    public void actionAndInformNoticesLoadMoreAndDelete() throws Exception {
        Account me = newUser("13800000035", "小明");
        Account friend = newUser("13800000036", "小红");
        befriend(friend, me);
        long pid = seedPost(me, "热闹的动态", 0);
        for (int i = 1; i <= 21; i++) {
            replyAs(friend, me, pid, "第" + i + "句");
        }
        calls.api(me.token, "/alter", "type", "1", "content", "有人骚扰", "picnum", "0", "sec", "sec:1");
        startAs(me);
        app.click("action_notice");
        RecyclerView actions = (RecyclerView) app.find("rv");
        assertEquals(20, actions.getAdapter().getItemCount());
        assertEquals("回复了你：第21句", text(inRow(actions, 0, "content")));
        ((SmartRefreshLayout) app.find("refrash")).autoLoadMore();
        app.waitFor(1000);
        assertEquals(21, actions.getAdapter().getItemCount());
        assertEquals("回复了你：第1句", text(inRow(actions, 20, "content")));
        app.back();

        app.click("notice");
        assertEquals("InformNoticeActivity", app.current().getClass().getSimpleName());
        assertTrue(app.screenText(), app.screenText().contains("我们已收到你的举报，将尽快处理"));
        // Long-clicking a notice offers deletion, which removes it from the store and from the
        // screen.
        app.longClick("我们已收到你的举报，将尽快处理");
        app.click("删除记录");
        assertTrue(server.store().table("informs").isEmpty());
        assertFalse(app.screenText(), app.screenText().contains("我们已收到你的举报，将尽快处理"));
    }

    @Test
    public void meritListFromTheOwnProfile() throws Exception {
        Account me = newUser("13800000037", "小明");
        Account friend = newUser("13800000038", "小红");
        befriend(friend, me);
        // Turns the gdg id into a string whatever JSON type it has, since pickgdg sends it as
        // text.
        String own = calls.api(me.token, "/user/gd/update").getJSONObject("gdg").get("id").toString();
        assertEquals(0, calls.api(me.token, "/user/pickgdg", "openid", me.openid, "id", own).getInt("status"));
        String friends = calls.api(friend.token, "/user/gd/update").getJSONObject("gdg").get("id").toString();
        // The user picks once for themself and once for the friend, so the list has two rows.
        assertEquals(0, calls.api(me.token, "/user/pickgdg", "openid", friend.openid, "id", friends).getInt("status"));
        startAs(me);
        openHomeMenu();
        app.click("首页");
        app.click("gd_value");
        assertEquals("GDListActivity", app.current().getClass().getSimpleName());
        RecyclerView list = (RecyclerView) app.find("rv");
        assertEquals(2, list.getAdapter().getItemCount());
        // In these rows the content view holds the user's name and the name view holds the value,
        // so the friend's +2 is read from name.
        assertEquals("小红", text(inRow(list, 0, "content")));
        assertEquals("+2", text(inRow(list, 0, "name")));
        assertEquals("小明", text(inRow(list, 1, "content")));
    }

    @Test
    public void reportHarmfulInfoWithTypeTextAndPicture() throws Exception {
        Account me = newUser("13800000039", "小明");
        startAs(me);
        openHomeMenu();
        app.click("设置");
        RecyclerView settings = (RecyclerView) app.find("rv");
        // The report entry is the last row of settings, so the list is scrolled there and settled
        // before the entry can be found by its text.
        settings.scrollToPosition(settings.getAdapter().getItemCount() - 1);
        app.settle().click("不良信息举报");
        assertEquals("AlterActivity", app.current().getClass().getSimpleName());
        app.click("tv_alter_type_select").click("谣言诈骗");
        assertEquals("谣言诈骗", text(app.find("tv_alter_type_select")));
        app.type("input", "有人冒充客服骗钱");
        app.pick("addpic", AppDriver.picture("pick0.jpg", Color.RED));
        assertEquals(1, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
        app.click("doalter");
        assertTrue(app.toasts().toString(), app.toasts().contains("举报成功"));
        assertEquals("SettingActivity", app.current().getClass().getSimpleName());
        JSONObject alter = rows("alters").get(0);
        // The type picked as 谣言诈骗 is stored as type 4.
        assertEquals(4, alter.getInt("type"));
        assertEquals("有人冒充客服骗钱", alter.getString("content"));
        assertEquals(1, alter.getJSONArray("pics").length());
        // The report's picture name is the key of an uploaded object in the store.
        assertTrue(server.store().objects.containsKey(alter.getJSONArray("pics").getString(0)));
    }
}
