/*
 * Drives the real app under Robolectric against a local StandInServer and checks the ask box, play
 * and bingo screens as a signed-in user sees them. Each test seeds users, asks, friendships and
 * bingos through API calls on StandInCalls. It then starts the app with a stored token and clicks
 * through screens by text or id with AppDriver. It asserts on screen text, toasts and rows in the
 * server's store tables. setUp gives each test a fresh server, and tearDown backs out to
 * HomeActivity and logs out before stopping it. The last test checks the bingo line rule directly,
 * without the app.
 */
package com.melriza.socialname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melriza.socialname.UI.Askbox.AskBoxActivity;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.Utils.AskBoxFragment;
import com.melriza.socialname.Utils.PlayBingoShareAction;
import com.melriza.socialname.Utils.WxApiHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Area E (ask box, play and bingo): the jobs reached from the launcher as a signed-in user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EJobsTest {
    /**
     * Created in setUp with port argument 0 and stopped in tearDown, so no store data passes from
     * one test to the next.
     */
    private StandInServer server;
    /**
     * API client bound to this server, used to seed data as the other user would, without going
     * through the UI.
     */
    private StandInCalls calls;
    /**
     * Stays null until startAs, so tearDown only stops the server for a test that never opened the
     * app.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // The server must run before the app is pointed at it and before the client is built on
        // it.
        server = StandInServer.start(0);
        StandInServer.pointAppAt(server);
        calls = new StandInCalls(server);
    }

    // The app keeps profiles and feeds in static holders; logging out clears them for the next test.
    @After
    public void tearDown() {
        if (app != null) {
            // Capped at eight back presses, so a screen that never closes cannot hang the
            // teardown; the loop also stops once no activity is left or home is reached.
            for (int i = 0; i < 8 && app.current() != null && !(app.current() instanceof HomeActivity); i++) {
                app.back();
            }
            // Logout happens only from HomeActivity; settle lets its work finish while the server
            // is still up.
            if (app.current() instanceof HomeActivity) {
                ((HomeActivity) app.current()).logout();
                app.settle();
            }
        }
        server.stop();
    }

    // ---- setup through the stand-in ----

    private String openid(String token) {
        // Resolves a session token to the user's openid, which the ask, friend and config calls
        // key users by.
        return server.store().userByToken(token).openid;
    }

    private Map<String, JSONObject> table(String name) {
        return server.store().table(name);
    }

    /** The ask with this question. */
    private JSONObject ask(String question) {
        // A linear scan that returns the first row with this question, so each question text must
        // be unique within a test; no match fails the test.
        for (JSONObject row : table("asks").values()) {
            if (row.optString("question").equals(question)) {
                return row;
            }
        }
        throw new AssertionError("no ask " + question);
    }

    /** from asks to questions, oldest first. */
    private void asks(String from, String to, String... questions) throws Exception {
        for (String q : questions) {
            // Every ask is sent with type "0" and must return status 0; looping in order makes the
            // first question the oldest.
            assertEquals(0, calls.api(from, "/askbox/make", "content", q, "openid", openid(to), "type", "0").getInt("status"));
        }
    }

    private void answer(String token, String question, String answer) throws Exception {
        // Answers by the ask's id, looked up from its question text, so the ask must already be in
        // the store.
        assertEquals(0, calls.api(token, "/askbox/answer", "value", ask(question).getString("id"), "content", answer).getInt("status"));
    }

    private void befriend(String a, String b) throws Exception {
        // The request's result is not checked; only the other side's acceptance with op "0" must
        // succeed.
        calls.api(a, "/user/fr", "openid", openid(b));
        assertEquals(0, calls.api(b, "/user/selectfriend", "openid", openid(a), "op", "0").getInt("status"));
    }

    /** A bingo made by token whose cells read prefix1..prefix25; its id. */
    private int bingo(String token, String name, String prefix) throws Exception {
        // Cells are joined by colons with a trailing one, e.g. prefix "猫" gives "猫1:猫2:…:猫25:".
        StringBuilder value = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            value.append(prefix).append(i).append(':');
        }
        assertEquals(0, calls.api(token, "/bg/create", "name", name, "desc", "", "value", value.toString(), "showname", "1").getInt("status"));
        // Takes the largest id in the bingos table as the new bingo's id, which holds while ids
        // only grow.
        int id = 0;
        for (JSONObject row : table("bingos").values()) {
            id = Math.max(id, row.getInt("id"));
        }
        return id;
    }

    // ---- the app ----

    private AppDriver startAs(String token) {
        // The token is stored under key "ok" before the app starts, so it opens signed in; on()
        // then checks that it lands on HomeActivity.
        StandInCalls.stored("ok", token);
        app = new AppDriver().start();
        on("HomeActivity");
        return app;
    }

    private void on(String activity) {
        Activity a = app.current();
        // The screen text is the failure message, so a wrong screen shows what was on it; no
        // current activity compares as null.
        assertEquals(app.screenText(), activity, a == null ? null : a.getClass().getSimpleName());
    }

    private boolean shows(String text) {
        return app.screenText().contains(text);
    }

    private void assertShown(String text) {
        assertTrue("not shown: " + text + " on\n" + app.screenText(), shows(text));
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String last(List<String> list) {
        // Returns null on an empty list, so a missing toast fails the assertEquals and does not
        // throw.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The home menu opens from the avatar. */
    private AppDriver menu(String item) {
        ((HomeActivity) app.current()).avatarView.performClick();
        // settle lets the opened menu lay out before its item is clicked by text.
        return app.settle().click(item);
    }

    /** Clicks the view with this id inside the row (list item) showing text. */
    private void clickInRow(String text, String id) {
        View row = app.find(text);
        // The id name is turned into a resource id, then the walk goes up from the matched view
        // until an ancestor holds that id, which is the row.
        int viewId = row.getResources().getIdentifier(id, "id", row.getContext().getPackageName());
        while (row.findViewById(viewId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(viewId).performClick();
        app.settle();
    }

    private AskBoxFragment tab(int index) {
        // Index 0 is the tab of new asks and index 1 the answered tab, as the tests below use
        // them.
        return (AskBoxFragment) ((AskBoxActivity) app.current()).tabItems.get(index);
    }

    // ---- 1: my ask box, its tabs, refresh and load more ----

    @Test
    public void askBoxTabsRefreshAndLoadMore() throws Exception {
        // Twelve open asks and one answered, so the home screen counts 12 new ones.
        String a = calls.signUp("13800000201", "阿甲");
        String b = calls.signUp("13800000202", "阿乙");
        for (int i = 1; i <= 12; i++) {
            asks(b, a, "问题" + i);
        }
        asks(b, a, "答过的");
        answer(a, "答过的", "答案一");
        startAs(a);
        assertShown("有12条新的提问");
        app.click("askbox");
        on("AskBoxActivity");
        assertShown("问题12");
        assertFalse(shows("答过的"));
        AskBoxFragment fresh = tab(0);
        // The first page holds 10 rows. Load more brings the other 2, and since the list is newest
        // first, row 11 is 问题1.
        assertEquals(10, fresh.askAdapter.getItemCount());
        fresh.refreshLayout.autoLoadMore();
        app.settle();
        assertEquals(12, fresh.askAdapter.getItemCount());
        assertEquals("问题1", ((com.melriza.socialname.Utils.AskItem) fresh.askAdapter.items.get(11)).question);
        asks(b, a, "新来的");
        // Refresh drops back to a single page of 10, now topped by the newest ask, though 13 are
        // open.
        fresh.refreshLayout.autoRefresh();
        app.settle();
        assertEquals(10, fresh.askAdapter.getItemCount());
        assertShown("新来的");

        // The answered tab lists only the one answered ask, with its answer.
        app.click("已回答");
        assertShown("答过的");
        assertShown("答案一");
        assertEquals(1, tab(1).askAdapter.getItemCount());
    }

    // ---- 2: one question opened, answered; others ignored from the list and from the question ----

    @Test
    public void answerAndIgnoreQuestions() throws Exception {
        String a = calls.signUp("13800000203", "阿甲");
        String b = calls.signUp("13800000204", "阿乙");
        asks(b, a, "第一问", "第二问", "第三问", "第四问");
        startAs(a).click("askbox").click("第三问");
        on("AskBoxReplyActivity");
        assertEquals("第三问", text("ask"));
        assertEquals("阿甲", text("name"));
        app.type("input", "我的回答").click("btn_answer");
        // In the store, state 1 marks an answered ask, 2 an ignored one (checked below) and 0 one
        // still open.
        assertEquals(1, ask("第三问").getInt("state"));
        assertEquals("我的回答", ask("第三问").getString("answer"));
        // Once answered, the reply screen locks its input and hides the answer button.
        assertFalse(app.find("input").isEnabled());
        assertFalse(app.current().findViewById(R.id.btn_answer).isShown());

        app.back();
        on("AskBoxActivity");
        // The answered ask has left the list of new asks on return.
        assertFalse(shows("第三问"));
        clickInRow("第二问", "ignore");
        assertShown("忽略这个提问？");
        app.click("确定");
        assertEquals(2, ask("第二问").getInt("state"));
        assertFalse(shows("第二问"));
        assertShown("第一问");
        assertShown("第四问");

        // Ignoring from the opened question returns to AskBoxActivity and asks for the same
        // confirmation.
        app.click("第四问").click("icon_more");
        on("AskBoxActivity");
        assertShown("忽略这个提问？");
        app.click("确定");
        assertEquals(2, ask("第四问").getInt("state"));
        assertEquals(0, ask("第一问").getInt("state"));
        assertFalse(shows("第四问"));
        assertShown("第一问");
        // Of the four asks one was answered and two ignored, so one row is left.
        assertEquals(1, tab(0).askAdapter.getItemCount());
    }

    // ---- 3: asking a friend from their profile, and viewing their answers ----

    @Test
    public void askAFriendAndViewTheirAnswers() throws Exception {
        String a = calls.signUp("13800000205", "阿甲");
        String b = calls.signUp("13800000206", "阿乙");
        // Friendship comes first so the friend appears in the menu list; an answered ask is seeded
        // for the answers screen.
        befriend(a, b);
        asks(a, b, "喜欢什么");
        answer(b, "喜欢什么", "喜欢猫");
        startAs(a);
        menu("friend").click("阿乙");
        on("ProfileActivity");
        // The input has spaces around it, yet the store row is found by the bare text, so the app
        // sends it trimmed.
        app.click("ask").type("input", "  周末去哪  ").click("btn_ok");
        assertEquals("问题发送成功", last(app.toasts()));
        JSONObject made = ask("周末去哪");
        assertEquals(openid(a), made.getString("from"));
        assertEquals(openid(b), made.getString("to"));
        assertEquals(0, made.getInt("state"));

        // Only answered asks of the profile's owner show; the ask just sent is still open, so it
        // is absent.
        app.click("viewanswer");
        on("AskBoxViewAnswerActivity");
        assertEquals("阿乙的回答", text("title"));
        assertShown("喜欢什么");
        assertShown("喜欢猫");
        assertFalse(shows("周末去哪"));
    }

    // ---- 4: ask box settings ----

    @Test
    public void askBoxSettingsToggle() throws Exception {
        // The defaults are on, on, on, off. Each toggle is saved at once, so the store holds 0 for
        // the first three keys and 1 for the last.
        String a = calls.signUp("13800000207", "阿甲");
        startAs(a).click("askbox").click("more");
        on("AskBoxSettingActivity");
        String[] rows = {"允许在个人主页向我提问", "允许通过链接向我提问", "提问链接中展示姓名", "提问链接封面使用头像"};
        String[] keys = {"enablefriend", "openlink", "showname", "linkbk_use_avatar"};
        for (int i = 0; i < 4; i++) {
            SwitchButton sb = switchOf(rows[i]);
            assertEquals(rows[i], i != 3, sb.isChecked());
            sb.setChecked(!sb.isChecked());
            app.settle();
            // The config row is keyed by the user's openid.
            JSONObject config = table("askbox_config").get(openid(a));
            assertEquals(keys[i], i == 3 ? 1 : 0, config.getInt(keys[i]));
        }
    }

    private SwitchButton switchOf(String title) {
        View row = app.find(title);
        // The same upward walk as clickInRow, ending at the row that holds the switch.
        while (row.findViewById(R.id.sb) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.sb);
    }

    // ---- 5: sharing the ask box ----

    // A phone's density: the card is drawn at 75dp, a few pixels a module.
    @Test
    @Config(qualifiers = "xxhdpi")
    public void shareTheAskBox() throws Exception {
        String a = calls.signUp("13800000208", "阿甲");
        // The link comes from the API first, so every share channel below is checked against the
        // same value.
        String link = calls.api(a, "/askmelink").getString("link");
        startAs(a).click("askbox");

        // Copying puts a fixed line, a newline and the link on the clipboard, then shows a toast.
        app.click("getqa").click("链接");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("欢迎向我匿名提问\n" + link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", last(app.toasts()));

        app.click("getqa").click("预览");
        // The activity name is used as it stands; the preview passes the link and a title as
        // intent extras.
        on("WebViewAcrivity");
        assertEquals(link, app.current().getIntent().getStringExtra("url"));
        assertEquals("我的提问箱", app.current().getIntent().getStringExtra("title"));
        app.back();
        on("AskBoxActivity");

        // WeChat: the app hands the page to the SDK, which finds no WeChat on this phone and sends nothing on.
        app.click("getqa").click("朋友圈");
        // The share stays on AskBoxActivity, and the server's log holds an entry ending in " 25".
        on("AskBoxActivity");
        assertNotNull(WxApiHolder.api);
        assertFalse(WxApiHolder.api.isWXAppInstalled());
        assertTrue(server.store().logValues.toString(), server.store().logValues.stream().anyMatch(v -> v.endsWith(" 25")));

        // With that package installed, sharing goes through AssistActivity, whose extra intent
        // carries a share URI with Base64 parameters.
        app.install("com.tencent.mobileqq");
        app.click("getqa").click("QQ空间");
        on("AssistActivity");
        Intent toQq = app.current().getIntent().getParcelableExtra("AssistActivity.ExtraIntent");
        String uri = toQq.getDataString();
        assertTrue(uri, uri.startsWith("mqqapi://share/to_qzone?"));
        assertEquals(link, base64Param(uri, "url"));
        assertEquals("\uD83D\uDE4C欢迎向我匿名提问", base64Param(uri, "title"));
        app.back();
        on("AskBoxActivity");

        // The QR card shows the user's name, and its image must decode back to the link.
        app.click("getqa").click("二维码");
        assertShown("阿甲");
        ImageView qr = (ImageView) app.find("qrcode");
        assertEquals(link, decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        app.click("btn_save");
        assertEquals("保存成功", last(app.toasts()));
    }

    private static String base64Param(String uri, String name) {
        // Reads the query after the first '?', splits on '&' and Base64-decodes (NO_WRAP, UTF-8)
        // the first parameter named name; e.g. "url=aGk=" gives "hi". Returns null if it is
        // absent.
        for (String part : uri.substring(uri.indexOf('?') + 1).split("&")) {
            if (part.startsWith(name + "=")) {
                return new String(android.util.Base64.decode(part.substring(name.length() + 1), android.util.Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        // The bitmap's ARGB pixels, row by row, feed ZXing's luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Read as the card draws it, upright and unscaled: a camera's search for the pattern that
        // the logo covers misses on some links, whatever the code holds.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    // ---- 6: play, the bingo house, finding and opening bingos, more ----

    @Test
    public void bingoHouseListsFindOpenAndMore() throws Exception {
        String a = calls.signUp("13800000209", "阿甲");
        String b = calls.signUp("13800000210", "阿乙");
        // A bingo of the other user with one stored result on cells 0 to 4, the top row, so it
        // shows one player with a bingo.
        int theirs = bingo(b, "猫咪", "猫");
        assertEquals(0, calls.api(b, "/bg/do", "value", String.valueOf(theirs), "cells", "0:1:2:3:4:").getInt("status"));
        // Twelve own bingos, more than one page of 10, for the "more" list below.
        for (int i = 1; i <= 12; i++) {
            bingo(a, "我的" + i, "格");
        }
        // The server's message for an unknown id is read here, so the toast is matched without
        // repeating its text.
        String unknown = calls.api(a, "/bg/id", "value", "999999").getString("msg");
        startAs(a);
        menu("play");
        on("PlayHome");
        app.click("宾果屋");
        on("BingoHome");
        assertShown("热门宾果");
        assertShown("大家都在玩");
        assertShown("猫咪");
        assertShown("1人已bingo！");
        // The list shows its sections as rows, and text is only found once a row is laid out,
        // hence the scrolls before checks.
        scrollTo("rv", 2);
        assertShown("我的宾果");
        assertShown("我的12");
        scrollTo("rv", 1);
        assertShown("最新宾果");

        // An unknown id gives a toast and leaves the screen in place.
        app.type("searchbingo", "999999").click("icon_go");
        assertEquals(unknown, last(app.toasts()));
        on("BingoHome");
        app.type("searchbingo", String.valueOf(theirs)).click("icon_go");
        on("PlayBingo");
        assertEquals("猫咪宾果", text("bingoname"));
        assertEquals("宾果ID:" + theirs, text("bingoid"));
        app.back();

        scrollTo("rv", 2);
        // 我的12 is the newest of the user's bingos, so it is in the section's first rows.
        app.click("我的12");
        on("PlayBingo");
        assertEquals("我的12宾果", text("bingoname"));
        app.back();

        scrollTo("rv", 2);
        clickInRow("我的宾果", "more");
        on("MoreBingoActivity");
        // The id is used as it stands; this list pages like the ask box, 10 rows and then 12.
        SmartRefreshLayout more = (SmartRefreshLayout) app.find("refrash");
        assertEquals(10, rows("rv"));
        more.autoLoadMore();
        app.settle();
        assertEquals(12, rows("rv"));
        assertShown("我的宾果");
    }

    /** Scrolls the list with this id to the row at position, as a finger does. */
    private void scrollTo(String id, int position) {
        ((androidx.recyclerview.widget.RecyclerView) app.find(id)).scrollToPosition(position);
        app.settle();
    }

    /** The rows of the list with this id. */
    private int rows(String id) {
        return ((androidx.recyclerview.widget.RecyclerView) app.find(id)).getAdapter().getItemCount();
    }

    // ---- 7: making a bingo ----

    @Test
    public void createBingoWithItsChecks() throws Exception {
        String a = calls.signUp("13800000211", "阿甲");
        startAs(a);
        menu("play");
        app.click("宾果屋").click("createbingo");
        on("CreateBingo");
        // Each click stops at the first failed check, and nothing is sent while any fails.
        app.click("createbingo");
        assertEquals("\u5bbe\u679c\u540d\u4e0d\u80fd\u4e3a\u7a7a", last(app.toasts()));
        field("宾果名称", "早八");
        // Name and cells 1 to 24 are filled, so the next check fails on cell 25.
        for (int i = 1; i <= 24; i++) {
            field("宾果" + i, "事" + i);
        }
        app.click("createbingo");
        assertEquals("\u5bbe\u679c" + 25 + "\u4e0d\u80fd\u4e3a\u7a7a", last(app.toasts()));
        // A colon is rejected because the cells travel joined by colons, as bingo() builds them.
        field("宾果25", "a:b");
        app.click("createbingo");
        assertEquals("\u5bbe\u679c\u4e2d\u4e0d\u80fd\u6709\u5192\u53f7", last(app.toasts()));
        // None of the failed attempts reached the server.
        assertTrue(table("bingos").isEmpty());
        field("宾果25", "事25");
        ((SwitchButton) app.find("sb")).setChecked(true);
        // Switch sb turned on shows up as showname 1 in the store.
        app.settle().click("createbingo");
        on("BingoHome");
        assertEquals("创建成功，审核通过后系统将通知您", last(app.toasts()));
        // The table's only row is the one just made.
        JSONObject made = table("bingos").values().iterator().next();
        assertEquals("早八", made.getString("name"));
        assertEquals(25, made.getJSONArray("items").length());
        assertEquals("事25", made.getJSONArray("items").getString(24));
        assertEquals(1, made.getInt("showname"));
    }

    /** Types text into the edit row labelled label. */
    private void field(String label, String text) {
        View row = app.find(label);
        // The edit box is a sibling of the label under the label's parent.
        EditText input = ((View) row.getParent()).findViewById(R.id.input);
        input.setText(text);
    }

    // ---- 8: playing a bingo, sharing the result to the home feed and out ----

    @Test
    public void playBingoAndShareTheResult() throws Exception {
        String a = calls.signUp("13800000212", "阿甲");
        String b = calls.signUp("13800000213", "阿乙");
        int id = bingo(b, "猫咪", "猫");
        startAs(a);
        menu("play");
        app.click("宾果屋").click("猫咪");
        on("PlayBingo");
        assertEquals("Bingo！", text("btn"));
        // Cells are numbered row by row, so 0, 6, 12, 18 is four of the main diagonal and 24
        // completes it.
        for (int i : new int[] {0, 6, 12, 18}) {
            tapCell(i);
        }
        app.click("btn");
        assertEquals("五个连成一线才能Bingo！", last(app.toasts()));
        // A failed Bingo saves no result.
        assertTrue(table("bingo_results").isEmpty());
        tapCell(24);
        app.click("btn");
        assertEquals("分享至主页", text("btn"));
        assertShown("更多分享");
        // Results are keyed by openid and bingo id; the bingo's count rises to 1.
        JSONObject result = table("bingo_results").get(openid(a) + "|" + id);
        assertEquals("[0,6,12,18,24]", result.getJSONArray("cells").toString());
        assertEquals(1, table("bingos").get(String.valueOf(id)).getInt("count"));

        app.click("btn");
        // Sharing to home posts the text with one picture, and its uploaded object holds data.
        app.type("input", "我bingo了").click("do_share");
        assertEquals("已分享至主页", text("btn"));
        JSONObject post = table("posts").values().iterator().next();
        assertEquals("我bingo了", post.getString("content"));
        assertEquals(1, post.getJSONArray("pics").length());
        assertTrue(server.store().objects.get(post.getJSONArray("pics").getString(0)).data().length > 0);

        app.click("btn_moreshare").click("保存图片");
        assertEquals("保存成功", last(app.toasts()));

        // Three back presses leave PlayBingo, BingoHome and PlayHome in turn.
        app.back();
        app.back();
        app.back();
        on("HomeActivity");
        ((HomeActivity) app.current()).refreshLayout.autoRefresh();
        app.settle();
        assertShown("我bingo了");
    }

    private void tapCell(int i) {
        GridView grid = (GridView) app.find("bingo");
        // Assumes all 25 cells are laid out as children, so child index i is position i.
        grid.performItemClick(grid.getChildAt(i), i, i);
        app.settle();
    }

    // ---- rules the jobs rest on ----

    /** A bingo needs a full row, column or diagonal; each full line counts once. */
    @Test
    public void bingoLineCounting() {
        // No cells and four cells give no line.
        assertEquals(0, PlayBingoShareAction.countLines(cells()));
        assertEquals(0, PlayBingoShareAction.countLines(cells(0, 6, 12, 18)));
        // 4, 9, 14, 19 is the right column without 24, and 25 falls outside a 0 to 24 grid, so no
        // line.
        assertEquals(0, PlayBingoShareAction.countLines(cells(4, 9, 14, 19, 25)));
        assertEquals(1, PlayBingoShareAction.countLines(cells(5, 6, 7, 8, 9)));
        assertEquals(1, PlayBingoShareAction.countLines(cells(2, 7, 12, 17, 22)));
        assertEquals(1, PlayBingoShareAction.countLines(cells(0, 6, 12, 18, 24)));
        assertEquals(1, PlayBingoShareAction.countLines(cells(4, 8, 12, 16, 20)));
        // The top row and left column share cell 0 and count as two lines.
        assertEquals(2, PlayBingoShareAction.countLines(cells(0, 1, 2, 3, 4, 5, 10, 15, 20)));
        // A full grid has 5 rows, 5 columns and 2 diagonals, 12 lines.
        assertEquals(12, PlayBingoShareAction.countLines(cells(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24)));
    }

    private static List<Integer> cells(Integer... picked) {
        // A mutable ArrayList, not the fixed-size view Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(picked));
    }
}
