// Part of the stand-in backend (see StandInServer): feed and posts. The own profile and the home
// counters, the own feed, making a post (text, pictures uploaded to the bucket with /file/token
// tickets, a camera post, a tag), likes, replies, viewers, post options (text, tag, pin, delete),
// one post, a friend's new posts and stories, user search and friend requests, action and inform
// notices, the merit list and reports. The profile, tags and friend requests are area C's.
//
// Tables (rows are JSON objects, by id):
//   posts        {pid, openid, content, pics[bucket keys], createtime, tagid, real, uptop,
//                 likers[{openid, time}], viewers[{openid, time, seen}]}
//   replies      {id, pid, openid, touid, content, createtime}
//   tags, friends, friend_requests, gd_records: area C's (AreaCEndpoints), read here.
//   fuseen       {time}                                  key "me:friend": when I last read a friend's new posts
//   actions      {id, to, openid, pid, content, createtime, read}   interactions on one's posts
//   informs      {id, to, content, createtime, read}     notices to one user
//   alters       {id, openid, type, content, pics[], sec, createtime}  reports
//   channelnew, channelnotices: rows with "to" (and "read") counted for the home counters; the
//   ask box's new asks are area E's.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaBEndpoints {
    static final int PAGE = 10;
    static final long DAY = 24L * 3600 * 1000;
    static final String REFUSED = "含有不符合法律规定的内容";

    public static void register(StandInServer server) {
        server.register("/user/notice", AreaBEndpoints::notice);
        server.register("/post/me", AreaBEndpoints::myPosts);
        server.register("/post/check", AreaBEndpoints::check);
        server.register("/post/make", AreaBEndpoints::make);
        server.register("/post/like", AreaBEndpoints::like);
        server.register("/post/reply/load", AreaBEndpoints::loadReplies);
        server.register("/post/reply", AreaBEndpoints::reply);
        server.register("/post/reply/del", AreaBEndpoints::deleteReply);
        server.register("/post/likes", AreaBEndpoints::likes);
        server.register("/post/views", AreaBEndpoints::views);
        server.register("/post/uptop", AreaBEndpoints::upTop);
        server.register("/post/tag/update", AreaBEndpoints::updateTag);
        server.register("/post/tag/del", AreaBEndpoints::deleteTag);
        server.register("/post/edit", AreaBEndpoints::edit);
        server.register("/post/del", AreaBEndpoints::delete);
        server.register("/post/item", AreaBEndpoints::item);
        server.register("/post/tag", AreaBEndpoints::tagPosts);
        server.register("/post/fu", AreaBEndpoints::friendUpdates);
        server.register("/user/story", AreaBEndpoints::story);
        server.register("/user/search", AreaBEndpoints::search);
        server.register("/user/action", AreaBEndpoints::actions);
        server.register("/user/inotice", AreaBEndpoints::informs);
        server.register("/user/delinform", AreaBEndpoints::deleteInform);
        server.register("/user/gd/list", AreaBEndpoints::merits);
        server.register("/alter", AreaBEndpoints::alter);
    }

    // ---- helpers ----

    static String avatarUrl(ApiCall call, Store.User user) {
        return user == null || user.avatar.isEmpty() ? "" : call.server.objectUrl(user.avatar);
    }

    static Map<String, JSONObject> posts(Store store) {
        return store.table("posts");
    }

    static JSONObject post(ApiCall call) {
        JSONObject post = posts(call.store).get(String.valueOf(call.longParam("pid", -1)));
        // The owner's openid comes with the pid; a wrong one finds nothing.
        if (post != null && call.param("openid") != null && !call.param("openid").equals(post.optString("openid"))) {
            return null;
        }
        return post;
    }

    static boolean areFriends(Store store, String a, String b) {
        return AreaCEndpoints.isFriend(store, a, b);
    }

    static JSONObject tag(Store store, long id) {
        return store.table("tags").get(String.valueOf(id));
    }

    // A real (camera) post of the last day is a story; hasreal says a user has one.
    public static boolean hasStory(Store store, String openid) {
        long now = System.currentTimeMillis();
        for (JSONObject post : posts(store).values()) {
            if (post.optString("openid").equals(openid) && post.optInt("real") == 1 && now - post.optLong("createtime") < DAY) {
                return true;
            }
        }
        return false;
    }

    // For the profile (area C): how many of a user's posts are pinned, and how many carry a tag.
    public static int upTopCount(Store store, String openid) {
        int n = 0;
        for (JSONObject post : posts(store).values()) {
            if (post.optString("openid").equals(openid) && post.optBoolean("uptop")) {
                n++;
            }
        }
        return n;
    }

    public static int tagPostCount(Store store, long tagId) {
        int n = 0;
        for (JSONObject post : posts(store).values()) {
            if (post.optLong("tagid") == tagId) {
                n++;
            }
        }
        return n;
    }

    // What a viewer may see of a post, in the keys of the app's PostData.
    static JSONObject postJson(ApiCall call, JSONObject post) throws Exception {
        String owner = post.getString("openid");
        Store.User user = call.store.users.get(owner);
        JSONArray pics = new JSONArray();
        JSONArray keys = post.getJSONArray("pics");
        for (int i = 0; i < keys.length(); i++) {
            pics.put(call.server.objectUrl(keys.getString(i)));
        }
        JSONArray likers = post.getJSONArray("likers");
        boolean liked = false;
        for (int i = 0; i < likers.length(); i++) {
            if (call.user != null && likers.getJSONObject(i).getString("openid").equals(call.user.openid)) {
                liked = true;
            }
        }
        JSONObject tag = tag(call.store, post.optLong("tagid"));
        return new JSONObject()
                .put("pid", post.getLong("pid"))
                .put("openid", owner)
                .put("name", user == null ? "" : user.name)
                .put("avatar", avatarUrl(call, user))
                .put("hasreal", post.optInt("real") == 1)
                .put("content", post.getString("content"))
                .put("pics", pics)
                .put("createtime", post.getLong("createtime"))
                .put("tagid", tag == null ? 0 : post.optLong("tagid"))
                .put("tagname", tag == null ? "" : tag.getString("name"))
                .put("liked", liked)
                .put("likecount", likers.length())
                .put("ismine", call.user != null && call.user.openid.equals(owner))
                .put("uptop", post.optBoolean("uptop"));
    }

    // The posts of one user, newest first, with pid below max.
    static List<JSONObject> postsOf(Store store, String openid, long max) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : posts(store).values()) {
            if (post.optString("openid").equals(openid) && post.optLong("pid") < max) {
                list.add(post);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("pid")).reversed());
        return list;
    }

    // Counts a look at someone else's post for its owner's viewer list.
    static void addView(ApiCall call, JSONObject post) throws Exception {
        if (call.user == null || call.user.openid.equals(post.optString("openid"))) {
            return;
        }
        JSONArray viewers = post.getJSONArray("viewers");
        for (int i = 0; i < viewers.length(); i++) {
            JSONObject view = viewers.getJSONObject(i);
            if (view.getString("openid").equals(call.user.openid)) {
                view.put("time", System.currentTimeMillis());
                return;
            }
        }
        viewers.put(new JSONObject().put("openid", call.user.openid).put("time", System.currentTimeMillis()).put("seen", false));
    }

    static void addAction(Store store, String to, String from, long pid, String content) throws Exception {
        if (to.equals(from)) {
            return;
        }
        long id = store.nextId();
        store.table("actions").put(String.valueOf(id), new JSONObject().put("id", id).put("to", to).put("openid", from)
                .put("pid", pid).put("content", content).put("createtime", System.currentTimeMillis()).put("read", false));
    }

    static void addInform(Store store, String to, String content) throws Exception {
        long id = store.nextId();
        store.table("informs").put(String.valueOf(id), new JSONObject().put("id", id).put("to", to)
                .put("content", content).put("createtime", System.currentTimeMillis()).put("read", false));
    }

    static int unreadTo(Store store, String table, String to) {
        int n = 0;
        for (JSONObject row : store.table(table).values()) {
            if (to.equals(row.optString("to")) && !row.optBoolean("read")) {
                n++;
            }
        }
        return n;
    }

    // Bucket objects uploaded with handed-out tickets and not yet used by a post or a report: the
    // last count of them, in upload order; null when fewer were uploaded.
    static JSONArray takeUploads(Store store, int count) {
        Set<String> used = new HashSet<>();
        for (JSONObject post : posts(store).values()) {
            JSONArray pics = post.optJSONArray("pics");
            for (int i = 0; pics != null && i < pics.length(); i++) {
                used.add(pics.optString(i));
            }
        }
        for (JSONObject alter : store.table("alters").values()) {
            JSONArray pics = alter.optJSONArray("pics");
            for (int i = 0; pics != null && i < pics.length(); i++) {
                used.add(pics.optString(i));
            }
        }
        return store.lastUploads(used, count);
    }

    // The checks a new post's fields must pass; null when they do.
    static JSONObject checkPost(ApiCall call, String content, long tagId, int picnum) throws Exception {
        if (content.length() > 2000) {
            return Handler.fail(1, "内容过长");
        }
        if (call.store.refusedWord(content) != null) {
            return Handler.fail(2, REFUSED);
        }
        if (picnum < 0 || picnum > 10) {
            return Handler.fail(3, "最多10张图片");
        }
        if (content.isEmpty() && picnum == 0) {
            return Handler.fail(4, "内容不能为空");
        }
        if (tagId != 0) {
            JSONObject tag = tag(call.store, tagId);
            if (tag == null || !tag.optString("openid").equals(call.user.openid)) {
                return Handler.fail(5, "标签不存在");
            }
        }
        return null;
    }

    // ---- profile and home ----

    // The home counters and the friends' updates (newpost: their posts since I last read them).
    static JSONObject notice(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        Store store = call.store;
        String me = call.user.openid;
        String actionAvatar = "";
        long latest = -1;
        for (JSONObject action : store.table("actions").values()) {
            if (me.equals(action.optString("to")) && !action.optBoolean("read") && action.optLong("createtime") > latest) {
                latest = action.optLong("createtime");
                actionAvatar = avatarUrl(call, store.users.get(action.optString("openid")));
            }
        }
        int requests = AreaCEndpoints.requestsTo(store, me).size();
        int viewUpdates = 0;
        for (JSONObject post : posts(store).values()) {
            if (me.equals(post.optString("openid"))) {
                JSONArray viewers = post.getJSONArray("viewers");
                for (int i = 0; i < viewers.length(); i++) {
                    if (!viewers.getJSONObject(i).optBoolean("seen")) {
                        viewUpdates++;
                    }
                }
            }
        }
        JSONArray updates = new JSONArray();
        for (String friend : AreaCEndpoints.friendsOf(store, me)) {
            JSONObject link = store.table("friends").get(AreaCEndpoints.pairKey(me, friend));
            Store.User user = store.users.get(friend);
            JSONObject seen = store.table("fuseen").get(me + ":" + friend);
            long seenTime = seen == null ? link.optLong("time") : seen.optLong("time");
            long updateTime = link.optLong("time");
            int fresh = 0;
            for (JSONObject post : postsOf(store, friend, Long.MAX_VALUE)) {
                updateTime = Math.max(updateTime, post.optLong("createtime"));
                if (post.optLong("createtime") > seenTime) {
                    fresh++;
                }
            }
            updates.put(new JSONObject().put("openid", friend).put("name", user == null ? "" : user.name)
                    .put("avatar", avatarUrl(call, user)).put("newpost", fresh).put("updatetime", updateTime)
                    .put("hasreal", hasStory(store, friend)).put("bgtype", 0));
        }
        return Handler.ok()
                .put("actionnum", unreadTo(store, "actions", me))
                .put("actionavatar", actionAvatar)
                .put("informnum", unreadTo(store, "informs", me))
                .put("request", requests)
                .put("askboxnum", AreaEEndpoints.newAskCount(store, me))
                .put("viewupdatenum", viewUpdates)
                .put("channelnew", unreadTo(store, "channelnew", me))
                .put("channelnotice", unreadTo(store, "channelnotices", me))
                .put("fnum", updates.length())
                .put("friendsupdate", updates);
    }

    // ---- the own feed and making posts ----

    // One page of the own posts below the cursor value (a pid; Integer.MAX_VALUE = the newest).
    static JSONObject myPosts(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray data = new JSONArray();
        for (JSONObject post : postsOf(call.store, call.user.openid, call.longParam("value", Integer.MAX_VALUE))) {
            if (data.length() == PAGE) {
                break;
            }
            data.put(postJson(call, post));
        }
        return Handler.ok().put("data", data);
    }

    // The checks of /post/make before any picture is uploaded.
    static JSONObject check(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject refused = checkPost(call, call.param("content", "").trim(), call.longParam("tagid", 0), call.intParam("picnum", 0));
        return refused != null ? refused : Handler.ok();
    }

    // A new post; its picnum pictures are the last ones uploaded with tickets, real=1 a camera post.
    static JSONObject make(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String content = call.param("content", "").trim();
        long tagId = call.longParam("tagid", 0);
        int picnum = call.intParam("picnum", 0);
        JSONObject refused = checkPost(call, content, tagId, picnum);
        if (refused != null) {
            return refused;
        }
        JSONArray pics = takeUploads(call.store, picnum);
        if (pics == null) {
            return Handler.fail(6, "图片上传失败");
        }
        long pid = call.store.nextId();
        posts(call.store).put(String.valueOf(pid), new JSONObject().put("pid", pid).put("openid", call.user.openid)
                .put("content", content).put("pics", pics).put("createtime", System.currentTimeMillis())
                .put("tagid", tagId).put("real", "1".equals(call.param("real")) ? 1 : 0).put("uptop", false)
                .put("likers", new JSONArray()).put("viewers", new JSONArray()));
        if (tagId != 0) {
            tag(call.store, tagId).put("update", System.currentTimeMillis());
        }
        return Handler.ok().put("pid", pid);
    }

    // ---- likes, replies, viewers ----

    static JSONObject like(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = post(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        JSONArray likers = post.getJSONArray("likers");
        for (int i = 0; i < likers.length(); i++) {
            if (likers.getJSONObject(i).getString("openid").equals(call.user.openid)) {
                return Handler.fail(2, "您已经点了");
            }
        }
        likers.put(new JSONObject().put("openid", call.user.openid).put("time", System.currentTimeMillis()));
        addAction(call.store, post.getString("openid"), call.user.openid, post.getLong("pid"), "赞了你的动态");
        return Handler.ok();
    }

    // A reply is seen by the post's owner and by the other side of its thread; ownerflag 1 = mine.
    static JSONObject loadReplies(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = post(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        addView(call, post);
        String me = call.user.openid;
        boolean owner = me.equals(post.getString("openid"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject reply : call.store.table("replies").values()) {
            if (reply.optLong("pid") == post.getLong("pid")
                    && (owner || me.equals(reply.optString("openid")) || me.equals(reply.optString("touid")))) {
                rows.add(reply);
            }
        }
        rows.sort(Comparator.comparingLong(r -> r.optLong("id")));
        JSONArray data = new JSONArray();
        for (JSONObject reply : rows) {
            Store.User user = call.store.users.get(reply.getString("openid"));
            data.put(new JSONObject().put("id", reply.getLong("id")).put("openid", reply.getString("openid"))
                    .put("touid", reply.optString("touid")).put("name", user == null ? "" : user.name)
                    .put("avatar", avatarUrl(call, user)).put("content", reply.getString("content"))
                    .put("createtime", reply.getLong("createtime"))
                    .put("ownerflag", me.equals(reply.getString("openid")) ? 1 : 0));
        }
        return Handler.ok().put("data", data);
    }

    // type 0: a reply to the post (touid: the user answered, "" for the post's owner).
    static JSONObject reply(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = post(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        String content = call.param("content", "").trim();
        if (content.isEmpty() || content.length() > 200) {
            return Handler.fail(2, "回复应为1到200字");
        }
        if (call.store.refusedWord(content) != null) {
            return Handler.fail(3, REFUSED);
        }
        String me = call.user.openid;
        String owner = post.getString("openid");
        String to = call.param("touid", "");
        long id = call.store.nextId();
        call.store.table("replies").put(String.valueOf(id), new JSONObject().put("id", id).put("pid", post.getLong("pid"))
                .put("openid", me).put("touid", to).put("content", content).put("createtime", System.currentTimeMillis()));
        if (!me.equals(owner) || !to.isEmpty()) {
            addAction(call.store, me.equals(owner) ? to : owner, me, post.getLong("pid"), "回复了你：" + content);
        }
        return Handler.ok();
    }

    // Deletes one of the session user's own replies: id (the reply), openid and pid of the post.
    static JSONObject deleteReply(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String key = String.valueOf(call.longParam("id", -1));
        JSONObject reply = call.store.table("replies").get(key);
        if (reply == null || reply.optLong("pid") != call.longParam("pid", -2)) {
            return Handler.fail(1, "回复不存在");
        }
        if (!reply.getString("openid").equals(call.user.openid)) {
            return Handler.fail(2, "只能删除自己的回复");
        }
        call.store.table("replies").remove(key);
        return Handler.ok();
    }

    // Who liked / who looked at an own post, newest first.
    static JSONObject likes(ApiCall call) throws Exception {
        return people(call, "likers", false);
    }

    static JSONObject views(ApiCall call) throws Exception {
        return people(call, "viewers", true);
    }

    static JSONObject people(ApiCall call, String list, boolean markSeen) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = post(call);
        if (post == null || !post.getString("openid").equals(call.user.openid)) {
            return Handler.fail(1, "动态不存在");
        }
        JSONArray rows = post.getJSONArray(list);
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            sorted.add(rows.getJSONObject(i));
        }
        sorted.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("time")).reversed());
        JSONArray data = new JSONArray();
        for (JSONObject row : sorted) {
            Store.User user = call.store.users.get(row.getString("openid"));
            data.put(new JSONObject().put("openid", row.getString("openid")).put("name", user == null ? "" : user.name)
                    .put("avatar", avatarUrl(call, user)).put("createtime", row.optLong("time")));
            if (markSeen) {
                row.put("seen", true);
            }
        }
        return Handler.ok().put("data", data);
    }

    // ---- post options (own posts) ----

    static JSONObject ownPost(ApiCall call) {
        JSONObject post = post(call);
        return post != null && call.user != null && post.optString("openid").equals(call.user.openid) ? post : null;
    }

    // op 1 pins the post, 0 unpins it.
    static JSONObject upTop(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = ownPost(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        post.put("uptop", call.intParam("op", 0) == 1);
        return Handler.ok();
    }

    static JSONObject updateTag(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = ownPost(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        long tagId = call.longParam("tagid", 0);
        JSONObject tag = tag(call.store, tagId);
        if (tag == null || !tag.optString("openid").equals(call.user.openid)) {
            return Handler.fail(2, "标签不存在");
        }
        post.put("tagid", tagId);
        tag.put("update", System.currentTimeMillis());
        return Handler.ok();
    }

    static JSONObject deleteTag(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = ownPost(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        post.put("tagid", 0);
        return Handler.ok();
    }

    // New text of an own post (content); the word list applies as for a new post.
    static JSONObject edit(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = ownPost(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        String content = call.param("content", "").trim();
        if (content.length() > 2000) {
            return Handler.fail(2, "内容过长");
        }
        if (content.isEmpty() && post.getJSONArray("pics").length() == 0) {
            return Handler.fail(3, "内容不能为空");
        }
        if (call.store.refusedWord(content) != null) {
            return Handler.fail(4, REFUSED);
        }
        post.put("content", content);
        return Handler.ok();
    }

    // Deletes an own post with its replies.
    static JSONObject delete(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject post = ownPost(call);
        if (post == null) {
            return Handler.fail(1, "动态不存在");
        }
        posts(call.store).remove(String.valueOf(post.getLong("pid")));
        call.store.table("replies").values().removeIf(reply -> reply.optLong("pid") == post.optLong("pid"));
        return Handler.ok();
    }

    // ---- other people's posts ----

    static boolean maySee(ApiCall call, String owner) {
        return call.user.openid.equals(owner) || areFriends(call.store, call.user.openid, owner);
    }

    // One post (own or a friend's), under data.
    static JSONObject item(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        // Found by pid alone: a notice names the post but not always its owner.
        JSONObject post = posts(call.store).get(String.valueOf(call.longParam("pid", -1)));
        if (post == null || !maySee(call, post.getString("openid"))) {
            return Handler.fail(1, "动态不存在");
        }
        addView(call, post);
        return Handler.ok().put("data", postJson(call, post));
    }

    // One page of a user's posts under a tag id, below max; the ids 2147483645 (pinned) and
    // 2147483646 (all) of the profile tabs list the pinned and all posts.
    static JSONObject tagPosts(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String owner = call.param("openid", "");
        if (!maySee(call, owner)) {
            return Handler.fail(1, "没有权限");
        }
        long tagId = call.longParam("tagid", 0);
        JSONArray data = new JSONArray();
        for (JSONObject post : postsOf(call.store, owner, call.longParam("max", Integer.MAX_VALUE))) {
            boolean fits = tagId == Integer.MAX_VALUE - 1 || (tagId == Integer.MAX_VALUE - 2 ? post.optBoolean("uptop") : post.optLong("tagid") == tagId);
            if (fits && data.length() < PAGE) {
                data.put(postJson(call, post));
            }
        }
        return Handler.ok().put("data", data);
    }

    // A friend's posts since I last read them (the latest page when none is new); reading them
    // clears the friend's newpost counter.
    static JSONObject friendUpdates(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String friend = call.param("openid", "");
        if (!areFriends(call.store, call.user.openid, friend)) {
            return Handler.fail(1, "对方不是你的好友");
        }
        String seenKey = call.user.openid + ":" + friend;
        JSONObject seen = call.store.table("fuseen").get(seenKey);
        long seenTime = seen == null ? 0 : seen.optLong("time");
        JSONArray data = new JSONArray();
        List<JSONObject> all = postsOf(call.store, friend, Long.MAX_VALUE);
        for (JSONObject post : all) {
            if (post.optLong("createtime") > seenTime) {
                data.put(postJson(call, post));
                addView(call, post);
            }
        }
        for (int i = 0; data.length() == 0 && i < Math.min(PAGE, all.size()); i++) {
            data.put(postJson(call, all.get(i)));
        }
        call.store.table("fuseen").put(seenKey, new JSONObject().put("time", System.currentTimeMillis()));
        return Handler.ok().put("data", data);
    }

    // A user's stories: their camera posts of the last day, newest first.
    static JSONObject story(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String owner = call.param("openid", "");
        if (!maySee(call, owner)) {
            return Handler.fail(1, "没有权限");
        }
        JSONArray data = new JSONArray();
        long now = System.currentTimeMillis();
        for (JSONObject post : postsOf(call.store, owner, Long.MAX_VALUE)) {
            if (post.optInt("real") == 1 && now - post.optLong("createtime") < DAY && post.getJSONArray("pics").length() > 0) {
                data.put(postJson(call, post));
                addView(call, post);
            }
        }
        if (data.length() == 0) {
            return Handler.fail(2, "暂无实时动态");
        }
        return Handler.ok().put("data", data);
    }

    // ---- people ----

    // Users whose name contains value, from position start, 20 at a time. relation: 1 friend,
    // 2 request sent, 3 none yet (the session's user is left out).
    static JSONObject search(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String text = call.param("value", "").trim();
        if (text.isEmpty()) {
            return Handler.fail(1, "请输入搜索内容");
        }
        int start = Math.max(0, call.intParam("start", 0));
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : call.store.users.values()) {
            if (user != call.user && !user.name.isEmpty() && user.name.contains(text)) {
                found.add(user);
            }
        }
        JSONArray data = new JSONArray();
        for (int i = start; i < found.size() && data.length() < 20; i++) {
            Store.User user = found.get(i);
            int relation = areFriends(call.store, call.user.openid, user.openid) ? 1 : requestSent(call.store, call.user.openid, user.openid) ? 2 : 3;
            data.put(new JSONObject().put("openid", user.openid).put("name", user.name)
                    .put("avatar", avatarUrl(call, user)).put("relation", relation));
        }
        return Handler.ok().put("data", data);
    }

    static boolean requestSent(Store store, String from, String to) {
        return store.table("friend_requests").containsKey(from + "|" + to);
    }

    // ---- notices ----

    // One page (20) of the interactions on my posts with an id below max; reading marks them read.
    static JSONObject actions(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray data = new JSONArray();
        for (JSONObject action : page(call.store.table("actions"), call.user.openid, call.longParam("max", Long.MAX_VALUE))) {
            Store.User user = call.store.users.get(action.getString("openid"));
            data.put(new JSONObject().put("id", action.getLong("id")).put("openid", action.getString("openid"))
                    .put("name", user == null ? "" : user.name).put("avatar", avatarUrl(call, user))
                    .put("pid", action.optLong("pid")).put("content", action.getString("content"))
                    .put("createtime", action.getLong("createtime")));
            action.put("read", true);
        }
        return Handler.ok().put("data", data);
    }

    static JSONObject informs(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray data = new JSONArray();
        for (JSONObject inform : page(call.store.table("informs"), call.user.openid, call.longParam("max", Long.MAX_VALUE))) {
            data.put(new JSONObject().put("id", inform.getLong("id")).put("content", inform.getString("content"))
                    .put("createtime", inform.getLong("createtime")));
            inform.put("read", true);
        }
        return Handler.ok().put("data", data);
    }

    static List<JSONObject> page(Map<String, JSONObject> table, String to, long max) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table.values()) {
            if (to.equals(row.optString("to")) && row.optLong("id") < max) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("id")).reversed());
        return rows.size() > 20 ? rows.subList(0, 20) : rows;
    }

    // Deletes one of my inform notices (value = its id).
    static JSONObject deleteInform(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String key = String.valueOf(call.longParam("value", -1));
        JSONObject inform = call.store.table("informs").get(key);
        if (inform == null || !call.user.openid.equals(inform.optString("to"))) {
            return Handler.fail(1, "记录不存在");
        }
        call.store.table("informs").remove(key);
        return Handler.ok();
    }

    // One page (20) of my merit records with an id below max.
    static JSONObject merits(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long max = call.longParam("max", Long.MAX_VALUE);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : call.store.table("gd_records").values()) {
            if (call.user.openid.equals(row.optString("openid")) && row.optLong("id") < max) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("id")).reversed());
        JSONArray data = new JSONArray();
        for (JSONObject row : rows.size() > 20 ? rows.subList(0, 20) : rows) {
            // content: whose merit was harvested.
            Store.User from = call.store.users.get(row.optString("from"));
            data.put(new JSONObject().put("id", row.getLong("id")).put("maturetime", 0)
                    .put("content", from == null ? "" : from.name).put("value", row.optInt("value"))
                    .put("createtime", row.optLong("time")));
        }
        return Handler.ok().put("data", data);
    }

    // A report of harmful content: type, content, picnum pictures (the last ones uploaded), sec.
    static JSONObject alter(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String content = call.param("content", "").trim();
        int picnum = call.intParam("picnum", 0);
        if (content.isEmpty() && picnum == 0) {
            return Handler.fail(1, "请填写举报内容");
        }
        if (picnum < 0 || picnum > 9) {
            return Handler.fail(2, "图片过多");
        }
        JSONArray pics = takeUploads(call.store, picnum);
        if (pics == null) {
            return Handler.fail(3, "图片上传失败");
        }
        long id = call.store.nextId();
        call.store.table("alters").put(String.valueOf(id), new JSONObject().put("id", id).put("openid", call.user.openid)
                .put("type", call.intParam("type", 0)).put("content", content).put("pics", pics)
                .put("sec", call.param("sec", "")).put("createtime", System.currentTimeMillis()));
        addInform(call.store, call.user.openid, "我们已收到你的举报，将尽快处理");
        return Handler.ok();
    }
}
