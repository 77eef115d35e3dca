/*
 * Robolectric tests of the channel features, each run against a StandInServer that is started on a
 * free port and that the app is pointed at. A test first builds its users, channels, posts and
 * secrets through the server's API with StandInCalls. It then launches the app from the launcher
 * already signed in and clicks through the screens with AppDriver. Checks look at both sides:
 * screen text and toasts in the app, and rows in the server's tables. setUp clears the app's
 * static channel and picture holders, and tearDown logs out through the HomeActivity kept in home
 * before it stops the server.
 */
package com.melriza.socialname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.melriza.socialname.UI.Channel.ChannelDetailActivity;
import com.melriza.socialname.UI.Channel.ChannelEditSelfProfileActivity;
import com.melriza.socialname.UI.Channel.ChannelLogActivity;
import com.melriza.socialname.UI.Channel.ChannelPostActivity;
import com.melriza.socialname.UI.Channel.ChannelReactNoticeActivity;
import com.melriza.socialname.UI.Channel.ChannelUserProfileActivity;
import com.melriza.socialname.UI.Support.CropImgActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

import com.melriza.socialname.UI.Channel.ChannelHomeActivity;
import com.melriza.socialname.UI.Channel.ChannelProfileActivity;
import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.UI.Channel.MyChannelActivity;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AvatarHolder;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Area D (channels): the jobs reached from the launcher as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class DJobsTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so its tables and objects hold only what the
     * current test made.
     */
    private StandInServer server;
    private StandInCalls calls;
    private AppDriver app;
    /**
     * Set by startAs, and again after a sign-in on the same phone; tearDown logs out only through
     * a non-null value, so a test that never reaches HomeActivity skips the logout.
     */
    private HomeActivity home;
    // The owner (阿甲) and a member (阿乙) of the channel sharedChannel() makes.
    private String a;
    /**
     * Both hold session tokens returned by calls.signUp, not openids; openid(token) maps a token
     * to the user's key in the server's tables.
     */
    private String b;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; pointAppAt has to run before the app starts,
        // or the app's requests would not reach this server.
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
        calls = new StandInCalls(server);
        // A fresh process: nothing of an earlier test's channels in the app's memory.
        AppData.channels = null;
        AppData.reactTypeMap = null;
        AppData.myChannelsDirty = false;
        AvatarHolder.reset();
    }

    // The app keeps profiles and feeds in static holders; logging out clears them for the next test.
    @After
    public void tearDown() {
        // settle runs the work that logout queues while the server is still up; stopping the
        // server first could leave that work failing.
        if (home != null) {
            home.logout();
            app.settle();
        }
        server.stop();
    }

    /** Starts the app from the launcher signed in with this token, the privacy consent stored. */
    private AppDriver startAs(String token) {
        // This has to run before start(), because the launch reads the stored consent and token to
        // choose between the home screen and the login screen.
        StandInCalls.stored("ok", token);
        app = new AppDriver().start();
        // The screen text goes into the failure message, so a launch that stopped elsewhere, such
        // as on the login page, shows what was on screen.
        assertTrue(app.screenText(), app.current() instanceof HomeActivity);
        home = (HomeActivity) app.current();
        return app;
    }

    private long newChannel(String token, String name, String info) throws Exception {
        // The cid in the answer is the channel's key in the channels table and the value passed as
        // cid in every later channel call.
        return calls.api(token, "/channel/create", "name", name, "info", info).getLong("cid");
    }

    private long newPost(String token, long cid, String content) throws Exception {
        // With picnum 0 and isanon 0 the post is plain text; the returned pid is the key of its
        // channel_posts row.
        return calls.api(token, "/channel/post", "cid", String.valueOf(cid), "content", content, "picnum", "0", "isanon", "0").getLong("pid");
    }

    /** A secret of the channel made by this member; returns its code. */
    private String newSecret(String token, long cid) throws Exception {
        // The answer from createsec is not used; the code is read back with getsec, which takes
        // the cid under the name value.
        calls.api(token, "/channel/createsec", "cid", String.valueOf(cid), "time", "1", "num", "1");
        return calls.api(token, "/channel/getsec", "value", String.valueOf(cid)).getJSONObject("data").getString("content");
    }

    /** 阿甲 and the channel 周五读书会 (一起读书) 阿甲 made; its cid. */
    private long ownChannel() throws Exception {
        // a is set here as a side effect, so tests read the field only after they call ownChannel
        // or sharedChannel.
        a = calls.signUp("13800000001", "阿甲");
        return newChannel(a, "周五读书会", "一起读书");
    }

    /** 阿甲's channel 周五读书会 with 阿乙 in it, joined with 阿甲's secret; its cid. */
    private long sharedChannel() throws Exception {
        long cid = ownChannel();
        // 阿乙 joins through usesec on the server, so the app is not touched until a test starts it.
        b = calls.signUp("13800000002", "阿乙");
        calls.api(b, "/channel/usesec", "sec", newSecret(a, cid));
        return cid;
    }

    private void newReply(String token, long cid, long pid, String content) throws Exception {
        calls.api(token, "/channel/reply", "cid", String.valueOf(cid), "pid", String.valueOf(pid), "content", content, "toid", "0", "tk", "");
    }

    /** Two users made friends: x asks, y accepts. */
    private void befriend(String x, String y) throws Exception {
        calls.api(x, "/user/fr", "openid", openid(y));
        // Status 0 from selectfriend with op 0 counts as the acceptance; any other answer fails
        // the setup at once, before the app starts.
        assertEquals(0, calls.api(y, "/user/selectfriend", "openid", openid(x), "op", "0").getInt("status"));
    }

    private String openid(String token) {
        // The token must belong to a user signed up in this test; the lookup reads the server's
        // store.
        return server.store().userByToken(token).openid;
    }

    /** The stand-in's row of this user's membership of the channel. */
    private JSONObject memberRow(long cid, String token) {
        // Membership rows are keyed cid|openid, so channel 7 and openid u1 give the key 7|u1; the
        // result is null when the user never joined, which the join test checks first.
        return row("channel_members", cid + "|" + openid(token));
    }

    private JSONObject channelRow(long cid) {
        return row("channels", String.valueOf(cid));
    }

    private JSONObject row(String table, String key) {
        // A missing key gives null, which the check after a post's deletion relies on.
        return server.store().table(table).get(key);
    }

    private String shown() {
        return app.screenText();
    }

    /** From the launcher: the channels feed, my channels, then the channel's own page. */
    private AppDriver enterChannel(String token, String name) {
        // startAs launches the app again, so this is called once per test; the assertion stops the
        // test early when the list does not open the channel's page.
        startAs(token).click("channel").click("mine").click(name);
        assertTrue(app.current() instanceof ChannelHomeActivity);
        return app;
    }

    private void assertShown(String text) {
        assertTrue("not shown: " + text + " on\n" + shown(), shown().contains(text));
    }

    @Test
    public void channelsFeedAndMyChannels() throws Exception {
        long cid = ownChannel();
        newPost(a, cid, "第一本书读完了");
        // The channels feed opens as Home and lists the posts of the user's channels together with
        // each channel's name.
        startAs(a).click("channel");
        assertTrue(app.current() instanceof Home);
        assertShown("第一本书读完了");
        assertShown("周五读书会");
        app.click("mine");
        assertTrue(app.current() instanceof MyChannelActivity);
        // The header carries the count of the user's channels: 1 here, and 2 after an invite is
        // accepted in a later test.
        assertShown("我的圈子 1");
        assertShown("周五读书会");
        // 阿甲 logs out and 阿乙 signs in on the same phone: the channels to post in are 阿乙's (none).
        calls.signUp("13800000002", "阿乙");
        // logout lands on the login page, where 阿乙 signs in with the SMS code the server stored
        // for that phone; home is then replaced so tearDown logs out the screen that is current.
        home.logout();
        app.settle().type("input_phone", "13800000002").click("getcode");
        app.type("input_code", server.store().smsCodes.get("13800000002")).click("cb_privacy").click("dologin");
        home = (HomeActivity) app.current();
        app.click("channel").click("btn_make");
        // An empty list shows that none of 阿甲's channels remain in the app's memory after the
        // switch.
        assertEquals(0, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
    }

    @Test
    public void createChannelChecksNameAndDescription() throws Exception {
        a = calls.signUp("13800000001", "阿甲");
        startAs(a).click("channel").click("mine").click("createchannel");
        Activity create = app.current();
        // Both containers hold a view with the id input, so each field is looked up inside its own
        // container.
        EditText name = create.findViewById(R.id.name).findViewById(R.id.input);
        EditText info = create.findViewById(R.id.info).findViewById(R.id.input);
        // First a one-character name, then an empty description: each gives its own toast, and
        // neither may create a channel row.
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
        // On success the app returns to MyChannelActivity, and its list already includes the new
        // channel.
        assertTrue(app.current() instanceof MyChannelActivity);
        assertShown("我的圈子 1");
        assertShown("周五读书会");
        JSONObject channel = server.store().table("channels").values().iterator().next();
        assertEquals("一起读书", channel.getString("info"));
        // The owner is stored by openid, hence the conversion from the token.
        assertEquals(openid(a), channel.getString("owner"));
    }

    @Test
    public void joinWithSecretRefusesAnUnknownOne() throws Exception {
        long cid = ownChannel();
        b = calls.signUp("13800000002", "阿乙");
        String secret = newSecret(a, cid);
        startAs(b).click("channel").click("mine").click("join");
        // A three-letter code and an eight-letter code that matches no secret both give the same
        // toast and leave no membership row.
        app.type("input", "ABC");
        app.click("btn_search");
        assertEquals("请输入正确的密令", last(app.toasts()));
        app.type("input", "ZZZZZZZZ");
        app.click("btn_search");
        assertEquals("请输入正确的密令", last(app.toasts()));
        assertTrue(memberRow(cid, b) == null);
        app.type("input", secret);
        app.click("btn_search");
        assertShown("阿甲 邀请你加入");
        app.click("btn_join");
        JSONObject member = memberRow(cid, b);
        assertEquals(0, member.getInt("status"));
        // The test expects jointype 2 for a join by secret, where the accepted invite in another
        // test gives 1.
        assertEquals(2, member.getInt("jointype"));
        assertShown("我的圈子 1");
        assertShown("周五读书会");
    }

    @Test
    public void enterChannelPagesItsPostsAndOpensItsProfile() throws Exception {
        long cid = ownChannel();
        // 25 posts need two pages: the first load holds 20, and load-more adds the other 5, so
        // AppData.posts ends with 25 entries and the oldest, 帖子1, at index 24.
        for (int i = 1; i <= 25; i++) {
            newPost(a, cid, "帖子" + i);
        }
        enterChannel(a, "周五读书会");
        assertShown("帖子25");
        assertEquals(20, AppData.posts.size());
        loadMore(((ChannelHomeActivity) app.current()).refreshLayout);
        assertEquals(25, AppData.posts.size());
        assertEquals("帖子1", AppData.posts.get(24).content);
        // The phone is turned: the channel's page is made anew and lists its posts again.
        app.current().recreate();
        app.settle();
        assertTrue(app.current() instanceof ChannelHomeActivity);
        assertShown("帖子25");
        // 共1位圈友 follows because the owner is the only member of this channel.
        app.click("setting");
        assertTrue(app.current() instanceof ChannelProfileActivity);
        assertShown("周五读书会");
        assertShown("一起读书");
        assertShown("共1位圈友");
        assertShown("暂无公告");
    }

    /** Load-more as the refresh layout starts it when the list is pulled up at its end. */
    private void loadMore(SmartRefreshLayout layout) throws Exception {
        // The listener field is private, so it is reached by reflection; its name has to match the
        // one SmartRefreshLayout declares.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
        app.settle();
    }

    @Test
    public void postTextAndPicturesAnonymously() throws Exception {
        long cid = ownChannel();
        enterChannel(a, "周五读书会").click("btn_make");
        assertTrue(app.current() instanceof ChannelPostActivity);
        app.type("content_input", "今天的照片");
        // Both files go to the picker in one pick, and two entries in AvatarHolder.picPaths show
        // that both reached the app.
        app.pick("pic", AppDriver.picture("p1.jpg", Color.RED), AppDriver.picture("p2.jpg", Color.BLUE));
        assertEquals(2, AvatarHolder.picPaths.size());
        ((SwitchButton) app.find("sb")).setChecked(true);
        app.settle();
        assertTrue(((SwitchButton) app.find("sb")).isChecked());
        app.click("tv_send");
        assertTrue(app.current() instanceof ChannelHomeActivity);
        assertEquals("已发布", last(app.toasts()));
        // Progress 100 on the channel page's upload bar marks that the send finished.
        assertEquals(100, ((ChannelHomeActivity) app.current()).uploadProgress.getProgress());
        JSONObject post = server.store().table("channel_posts").values().iterator().next();
        assertEquals(cid, post.getLong("cid"));
        assertEquals("今天的照片", post.getString("content"));
        assertTrue(post.getBoolean("isanon"));
        assertEquals(2, post.getJSONArray("pics").length());
        // Each entry of pics is an object key, and the stored data behind it must not be empty.
        for (int i = 0; i < 2; i++) {
            assertTrue(server.store().objects.get(post.getJSONArray("pics").getString(i)).data().length > 0);
        }
        assertShown("今天的照片");
    }

    @Test
    public void aPendingPostIsPublishedOnceWhenItsScreenStopsAndStartsAgain() throws Exception {
        ownChannel();
        // Each time a screen is back with a post to send (and has sent it), the phone is locked
        // and unlocked before the answer comes: the screen stops and starts again meanwhile.
        String[] locked = {null};
        // The callback fires on every RESUMED; locked[0] remembers the post already handled, so
        // each post causes one stop-and-start cycle, and after 圈子里发的 nothing more happens until
        // 首页发的 is pending.
        ActivityLifecycleCallback lockAndUnlock = (screen, stage) -> {
            if (stage == Stage.RESUMED && AvatarHolder.hasPendingPost && !AvatarHolder.postContent.equals(locked[0])) {
                locked[0] = AvatarHolder.postContent;
                // postAtFrontOfQueue puts the cycle ahead of messages already queued on the main
                // looper, so the screen stops and starts while the send is still waiting for its
                // answer.
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                    // The lifecycle calls come in the order a lock and unlock would cause: pause,
                    // stop, restart, start, resume.
                    Instrumentation phone = InstrumentationRegistry.getInstrumentation();
                    phone.callActivityOnPause(screen);
                    phone.callActivityOnStop(screen);
                    phone.callActivityOnRestart(screen);
                    phone.callActivityOnStart(screen);
                    phone.callActivityOnResume(screen);
                });
            }
        };
        // It is registered before the app starts, so it also sees the first screens.
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(lockAndUnlock);
        // Sent from the channel's own screen: published once.
        enterChannel(a, "周五读书会").click("btn_make").type("content_input", "圈子里发的").click("tv_send");
        assertEquals("圈子里发的", locked[0]);
        assertEquals("已发布", last(app.toasts()));
        // A single row shows that the screen, resumed with the post still pending, did not send it
        // a second time.
        assertEquals(1, server.store().table("channel_posts").size());
        // Sent from the channels feed: published once.
        app.back().back().click("btn_make").click("周五读书会").type("content_input", "首页发的").click("tv_send");
        assertTrue(app.current() instanceof Home);
        assertEquals("首页发的", locked[0]);
        assertEquals("已发布", last(app.toasts()));
        assertEquals(2, server.store().table("channel_posts").size());
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(lockAndUnlock);
    }

    @Test
    public void showAndCreateTheInviteSecret() throws Exception {
        long cid = ownChannel();
        enterChannel(a, "周五读书会").click("setting").click("invite").click("创建密令邀请");
        // The options op1_2 and op2_2 are expected to give a secret with 25 uses that expires 8 ×
        // 3,600,000 ms = 28,800,000 ms after it was made.
        app.click("op1_2").click("op2_2").click("btn_ok");
        JSONObject secret = server.store().table("channel_secrets").values().iterator().next();
        assertEquals(cid, secret.getLong("cid"));
        assertEquals(25, secret.getInt("totalnum"));
        assertEquals(8 * 3600_000L, secret.getLong("exptime") - secret.getLong("createtime"));
        assertShown(secret.getString("code"));
    }

    @Test
    public void acceptAChannelInviteThenInviteAFriend() throws Exception {
        long cid = ownChannel();
        b = calls.signUp("13800000002", "阿乙");
        String c = calls.signUp("13800000003", "阿丙");
        // 阿甲 and 阿乙 become friends with 阿甲 asking, then 阿丙 asks 阿甲; 阿丙's invite is sent to 阿甲
        // alone.
        befriend(a, b);
        befriend(c, a);
        long films = newChannel(c, "周末电影", "一起看电影");
        // oids is a list of openids ending in a semicolon, here holding only 阿甲's.
        calls.api(c, "/channel/invite", "cid", String.valueOf(films), "oids", openid(a) + ";");
        startAs(a).click("msg");
        assertShown("阿丙 邀请你加入 周末电影");
        // pass accepts the invite: its row leaves the list, and the member row is expected to show
        // status 0 and jointype 1.
        app.click("pass");
        assertFalse(shown().contains("邀请你加入"));
        assertEquals(0, memberRow(films, a).getInt("status"));
        assertEquals(1, memberRow(films, a).getInt("jointype"));
        app.back().click("channel").click("mine");
        assertShown("我的圈子 2");
        assertShown("周末电影");

        app.click("周五读书会").click("setting").click("invite").click("邀请私名好友");
        // The friend picker lists 阿丙 as well, yet only 阿乙 is picked and invited.
        assertShown("阿丙");
        app.click("阿乙").click("invite");
        assertEquals("已邀请", last(app.toasts()));
        assertEquals(1, server.store().table("channel_invites").size());
        // Invite rows are keyed cid|inviter openid|invitee openid.
        assertEquals(cid, row("channel_invites", cid + "|" + openid(a) + "|" + openid(b)).getLong("cid"));
    }

    @Test
    public void aMembersProfileAndPostsAndTheOwnerRemovesThem() throws Exception {
        long cid = sharedChannel();
        // With show set to 1, the member page is expected to list 阿乙's post, which the checks
        // below look for.
        calls.api(b, "/channel/sh", "cid", String.valueOf(cid), "show", "1");
        newPost(b, cid, "阿乙的书单");
        // The channel page holds a single post, 阿乙's, so its avatar opens 阿乙's page in the
        // channel, with 阿甲 shown as the inviter.
        enterChannel(a, "周五读书会").click("avatar");
        assertTrue(app.current() instanceof ChannelUserProfileActivity);
        assertEquals("阿乙", ((TextView) app.find("nickname")).getText().toString());
        assertEquals("阿甲", ((TextView) app.find("invitor")).getText().toString());
        assertShown("使用密令邀请");
        assertShown("阿乙的书单");
        // The page's own "more" (its post rows have one too).
        app.current().findViewById(R.id.icon_more).performClick();
        app.settle().click("移出");
        assertShown("将这位圈友移出？");
        app.click("btn_ok");
        assertEquals("已移出", last(app.toasts()));
        // Removal leaves the member row in place with status 2, the same status a member's own
        // exit gives.
        assertEquals(2, memberRow(cid, b).getInt("status"));
    }

    @Test
    public void showMyPostsOnAndOff() throws Exception {
        long cid = sharedChannel();
        enterChannel(b, "周五读书会").click("setting");
        // Two rounds: the switch starts off, is turned on, then off; each round checks the
        // server's sh flag and that a reopened profile shows the switch as stored.
        for (boolean on : new boolean[] {true, false}) {
            SwitchButton show = (SwitchButton) app.find("sb");
            assertEquals(!on, show.isChecked());
            show.setChecked(on);
            app.settle();
            assertEquals(on, memberRow(cid, b).getBoolean("sh"));
            // Opened again, the profile shows the switch as the stand-in keeps it.
            app.back().click("setting");
            assertEquals(on, ((SwitchButton) app.find("sb")).isChecked());
        }
    }

    @Test
    public void editTheOwnNicknameAndAvatarInAChannel() throws Exception {
        long cid = ownChannel();
        enterChannel(a, "周五读书会").click("setting").click("mypf");
        assertTrue(app.current() instanceof ChannelEditSelfProfileActivity);
        assertShown("阿甲");
        app.type("input", "读书人").click("btn_save");
        assertEquals("已更换", last(app.toasts()));
        assertEquals("读书人", memberRow(cid, a).getString("nickname"));

        // The picked picture goes through CropImgActivity before the upload; a second 已更换 toast
        // marks the avatar as saved after the nickname.
        app.pick("avatar", AppDriver.picture("face.jpg", Color.GREEN));
        assertTrue(app.current() instanceof CropImgActivity);
        app.click("tv_ok");
        assertTrue(app.current() instanceof ChannelEditSelfProfileActivity);
        assertEquals(2, app.toasts().stream().filter("已更换"::equals).count());
        String avatar = memberRow(cid, a).getString("avatar");
        assertTrue(server.store().objects.get(avatar).data().length > 0);

        app.back();
        assertTrue(app.current() instanceof ChannelProfileActivity);
        // Back on the profile, the row under mypf already shows the new nickname without the page
        // being opened again.
        TextView mine = app.current().findViewById(R.id.mypf).findViewById(R.id.nickname);
        assertEquals("读书人", mine.getText().toString());
    }

    @Test
    public void ownerEditsNoticeAndAnonPolicyAndAnonPostingIsThenRefused() throws Exception {
        long cid = ownChannel();
        enterChannel(a, "周五读书会").click("setting");
        Activity profile = app.current();
        // notice and anon are rows that share the ids edit and content, so each is reached through
        // its own container.
        profile.findViewById(R.id.notice).findViewById(R.id.edit).performClick();
        app.settle();
        app.type("input", "每周五见").click("btn_save");
        // assertSame shows that saving the notice returns to the very same profile screen, not a
        // new one.
        assertSame(profile, app.current());
        assertShown("每周五见");
        assertEquals("每周五见", channelRow(cid).getString("notice"));

        profile.findViewById(R.id.anon).findViewById(R.id.edit).performClick();
        app.settle();
        assertShown("匿名发布设置");
        app.click("不允许匿名发布").click("save");
        assertEquals("不允许匿名发布", ((TextView) profile.findViewById(R.id.anon).findViewById(R.id.content)).getText().toString());
        // The server stores the choice 不允许匿名发布 as anontype 0.
        assertEquals(0, channelRow(cid).getInt("anontype"));

        app.back();
        app.click("btn_make");
        ((SwitchButton) app.find("sb")).setChecked(true);
        app.settle();
        // The post screen refuses the switch: it shows the toast and turns itself back off.
        assertEquals("该圈子不允许匿名发布", last(app.toasts()));
        assertFalse(((SwitchButton) app.find("sb")).isChecked());
    }

    /** The user opens the channel's profile and asks to leave it. */
    private void leaveFromProfile(String token) {
        // icon_more here is the profile page's menu; 退出圈子 then asks for a confirm, which each
        // caller answers.
        enterChannel(token, "周五读书会").click("setting").click("icon_more").click("退出圈子");
    }

    @Test
    public void memberExitsAChannel() throws Exception {
        long cid = sharedChannel();
        leaveFromProfile(b);
        assertShown("确认退出这个圈子？");
        app.click("btn_ok");
        // The member's exit closes the profile and sets status 2, while the channel itself is not
        // dissolved.
        assertFalse(app.current() instanceof ChannelProfileActivity);
        assertEquals(2, memberRow(cid, b).getInt("status"));
        assertFalse(channelRow(cid).getBoolean("dissolved"));
    }

    @Test
    public void ownerExitDissolvesTheChannelOnlyAfterTheConfirm() throws Exception {
        long cid = ownChannel();
        leaveFromProfile(a);
        assertShown("您是圈主，退出将自动解散这个圈子，是否退出？");
        app.click("btn_cancel");
        assertTrue(app.current() instanceof ChannelProfileActivity);
        assertFalse(channelRow(cid).getBoolean("dissolved"));
        // Only 退出并解散 dissolves the channel; after it, /channel/mine lists no channel for 阿甲.
        app.click("icon_more").click("退出圈子").click("退出并解散");
        assertFalse(app.current() instanceof ChannelProfileActivity);
        assertTrue(channelRow(cid).getBoolean("dissolved"));
        assertEquals(0, calls.api(a, "/channel/mine").getJSONArray("data").length());
    }

    @Test
    public void ownerReactsShredsAndDeletesAMembersPost() throws Exception {
        long cid = sharedChannel();
        String pid = String.valueOf(newPost(b, cid, "阿乙的帖子"));
        String openidA = openid(a);
        // The channel page's only post is 阿乙's, so icon_more opens its menu; 👍 stores 阿甲's openid
        // in the post's reacts under the key 1.
        enterChannel(a, "周五读书会").click("icon_more").click("👍");
        assertEquals(openidA, row("channel_posts", pid).getJSONObject("reacts").getJSONArray("1").getString(0));
        assertShown("👍 1");
        // Shredding keeps the row with status 1; deleting then removes it from the server, from
        // AppData.posts and from the page's adapter.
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
        long cid = sharedChannel();
        long pid = newPost(a, cid, "周五见吗");
        newReply(b, cid, pid, "见");
        enterChannel(a, "周五读书会").click("周五见吗");
        assertTrue(app.current() instanceof ChannelDetailActivity);
        assertShown("见");
        assertShown("回复 1");
        // input_view opens the reply input; the new reply's id comes from the server, so its row
        // is found by its content.
        app.click("input_view").type("input", "不见不散").click("do_reply");
        JSONObject mine = null;
        for (JSONObject reply : server.store().table("channel_replies").values()) {
            if (reply.getString("content").equals("不见不散")) {
                mine = reply;
            }
        }
        assertEquals(pid, mine.getLong("pid"));
        assertShown("不见不散");
        // Deleting the reply keeps its row with status 1, and the reply's text is then shown as
        // 已删除.
        app.longClick("不见不散");
        app.click("删除回复");
        assertEquals(1, row("channel_replies", mine.getString("id")).getInt("status"));
        assertShown("已删除");
    }

    @Test
    public void channelLogAndInteractionNotices() throws Exception {
        long cid = sharedChannel();
        long pid = newPost(a, cid, "周五见吗");
        newReply(b, cid, pid, "一定到");
        // The channels feed's msg opens the interaction notices, where 阿乙's reply to 阿甲's post
        // shows.
        startAs(a).click("channel").click("msg");
        assertTrue(app.current() instanceof ChannelReactNoticeActivity);
        assertShown("一定到");
        assertShown("回复你");
        // The channel log lists both the creation and the join by secret that sharedChannel made.
        app.back().click("mine").click("周五读书会").click("setting").click("log");
        assertTrue(app.current() instanceof ChannelLogActivity);
        assertShown("创建了圈子");
        assertShown("的密令加入了圈子");
    }

    private static String last(java.util.List<String> list) {
        // Toasts are kept in the order they were shown, so the last entry is the newest; null when
        // none was shown, which makes an equality check fail with its expected text in the
        // message.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
