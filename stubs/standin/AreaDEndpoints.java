// Part of the stand-in backend (see StandInServer): channels (圈子). The joined channels and
// reaction types, creating a channel, the posts of all joined channels and of one channel, a
// member's posts, posting (text, up to 9 pictures uploaded with /file/token tickets, anonymous
// where the channel allows it), deleting and shredding posts, reactions, replies (with an optional
// picture) and deleting them, my channels, the channel profile and a member's profile, the notice,
// the anonymous-posting policy, the own nickname, avatar and "show my posts" switch, invite
// secrets (密令), inviting friends and answering an invitation, the channel log, the interaction
// notices, leaving (the owner's leaving dissolves the channel) and removing a member.
//
// Tables (rows are JSON, times are epoch milliseconds):
//   channels          by cid {cid, name, info, notice, owner, anontype, createtime, dissolved}
//   channel_members   by "cid|openid" {cid, openid, role (0 owner, 1 member), status (0 in,
//                     1 muted, 2 gone), nickname, avatar (bucket key), sh, jointype (0 created,
//                     1 invited, 2 secret), inviter (openid), jointime, lastactive}
//   channel_posts     by pid {pid, cid, openid, content, pics[keys], isanon, createtime, status
//                     (0, 1 shredded by the owner), reacts {type: [openids]}, hiddenfor [openids]}
//   channel_replies   by id {id, cid, pid, openid, toid, content, pic (key), isanon, createtime,
//                     status (0, 1 deleted)}
//   channel_secrets   by code {code, cid, openid, createtime, exptime, usenum, totalnum, valid}
//   channel_invites   by "cid|from|to" {cid, from, to, time}
//   channel_logs      by id {id, cid, time, content, users[{openid, nickname}]}
//   channelnotices    by id {id, to, read, cid, pid, from, anon, content, pcontent, createtime,
//                     type (0 reply, 2 reaction)}; counted unread by the home counters (area B)
//   channelnew        by id {to, read, cid, pid}: new posts for a member; counted likewise
// Read from other areas: the users, friendship (AreaCEndpoints.isFriend) and the friend requests
// list (/user/loadfr), which here also lists the open channel invitations to the caller.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaDEndpoints {
    static final int PAGE = 20;
    static final String REFUSED = "含有不符合法律规定的内容";
    static final String ANON_NAME = "匿名圈友";
    static final String SHREDDED = "该动态已被圈主粉碎";
    // Reaction types of /channel/config; -1 is the shred mark and no reaction.
    static final int[] REACT_IDS = {-1, 1, 2, 3, 4, 5};
    static final String[] REACT_EMOJIS = {"💥", "👍", "❤️", "😂", "😮", "😢"};
    // Anonymous-posting policies (anontype): 0 not allowed, 1 allowed (a new channel's).
    static final String[] ANON_TEXTS = {"不允许匿名发布", "允许匿名发布"};
    // Secret choices by 1-based index: the owner's, and any other member's.
    static final int[] OWNER_SECRET_HOURS = {1, 8, 24, 48};
    static final int[] OWNER_SECRET_USES = {1, 25, 100, 200};
    static final int[] MEMBER_SECRET_HOURS = {1, 2};
    static final int[] MEMBER_SECRET_USES = {1};
    static final int SECRET_LENGTH = 8;
    static final String SECRET_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StandInServer server) {
        server.register("/channel/config", AreaDEndpoints::config);
        server.register("/channel/create", AreaDEndpoints::create);
        server.register("/channel/home", AreaDEndpoints::home);
        server.register("/channel/posts", AreaDEndpoints::posts);
        server.register("/channel/uposts", AreaDEndpoints::userPosts);
        server.register("/channel/post", AreaDEndpoints::post);
        server.register("/channel/checkanon2", AreaDEndpoints::checkAnon);
        server.register("/channel/delpost", AreaDEndpoints::deletePost);
        server.register("/channel/shred", AreaDEndpoints::shred);
        server.register("/channel/react", AreaDEndpoints::react);
        server.register("/channel/ldrp", AreaDEndpoints::loadReplies);
        server.register("/channel/reply", AreaDEndpoints::reply);
        server.register("/channel/delrp", AreaDEndpoints::deleteReply);
        server.register("/channel/mine", AreaDEndpoints::mine);
        server.register("/channel/pf", AreaDEndpoints::profile);
        server.register("/channel/upf", AreaDEndpoints::memberProfile);
        server.register("/channel/enotice", AreaDEndpoints::editNotice);
        server.register("/channel/getanoncfg", AreaDEndpoints::anonConfig);
        server.register("/channel/setanon", AreaDEndpoints::setAnon);
        server.register("/channel/en", AreaDEndpoints::editName);
        server.register("/channel/ea", AreaDEndpoints::editAvatar);
        server.register("/channel/sh", AreaDEndpoints::showPosts);
        server.register("/channel/createsec", AreaDEndpoints::createSecret);
        server.register("/channel/getsec", AreaDEndpoints::getSecret);
        server.register("/channel/findsec", AreaDEndpoints::findSecret);
        server.register("/channel/usesec", AreaDEndpoints::useSecret);
        server.register("/channel/invite", AreaDEndpoints::invite);
        server.register("/channel/selectinvite", AreaDEndpoints::answerInvite);
        server.register("/user/loadfr", AreaDEndpoints::friendRequests);
        server.register("/channel/log", AreaDEndpoints::log);
        server.register("/channel/notice", AreaDEndpoints::notices);
        server.register("/channel/exit", AreaDEndpoints::exit);
        server.register("/channel/removemember", AreaDEndpoints::removeMember);
    }

    // ---- helpers ----

    static String url(ApiCall call, String key) {
        return key == null || key.isEmpty() ? "" : call.server.objectUrl(key);
    }

    static JSONObject channel(Store store, long cid) {
        JSONObject channel = store.table("channels").get(String.valueOf(cid));
        return channel == null || channel.optBoolean("dissolved") ? null : channel;
    }

    static JSONObject member(Store store, long cid, String openid) {
        return store.table("channel_members").get(cid + "|" + openid);
    }

    // The caller's membership of a live channel while they are in it (muted included), or null.
    static JSONObject activeMember(ApiCall call, long cid) {
        if (channel(call.store, cid) == null) {
            return null;
        }
        JSONObject member = member(call.store, cid, call.user.openid);
        return member == null || member.optInt("status") == 2 ? null : member;
    }

    static List<JSONObject> membersOf(Store store, long cid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject member : store.table("channel_members").values()) {
            if (member.optLong("cid") == cid && member.optInt("status") != 2) {
                list.add(member);
            }
        }
        return list;
    }

    static boolean isOwner(JSONObject member) {
        return member != null && member.optInt("role") == 0;
    }

    static void touch(JSONObject member) throws Exception {
        member.put("lastactive", System.currentTimeMillis());
    }

    static String nickname(Store store, long cid, String openid) {
        JSONObject member = member(store, cid, openid);
        return member == null ? "" : member.optString("nickname");
    }

    // Joins openid to the channel (again, after leaving): jointype 0 created, 1 invited, 2 secret.
    static JSONObject join(Store store, long cid, Store.User user, int role, int joinType, String inviter) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject member = member(store, cid, user.openid);
        if (member == null) {
            member = new JSONObject().put("cid", cid).put("openid", user.openid).put("nickname", user.name)
                    .put("avatar", user.avatar).put("sh", false);
            store.table("channel_members").put(cid + "|" + user.openid, member);
        }
        member.put("role", role).put("status", 0).put("jointype", joinType).put("inviter", inviter)
                .put("jointime", now).put("lastactive", now);
        return member;
    }

    // A log entry naming up to two members; their nicknames must appear in content.
    static void addLog(Store store, long cid, String content, String... openids) throws Exception {
        long id = store.nextId();
        JSONArray users = new JSONArray();
        for (String openid : openids) {
            users.put(new JSONObject().put("openid", openid).put("nickname", nickname(store, cid, openid)));
        }
        store.table("channel_logs").put(String.valueOf(id), new JSONObject().put("id", id).put("cid", cid)
                .put("time", System.currentTimeMillis()).put("content", content).put("users", users));
    }

    static void addNotice(Store store, String to, String from, boolean anon, JSONObject post, String content,
                          String pcontent, int type) throws Exception {
        if (to.equals(from)) {
            return;
        }
        long id = store.nextId();
        store.table("channelnotices").put(String.valueOf(id), new JSONObject().put("id", id).put("to", to)
                .put("read", false).put("cid", post.getLong("cid")).put("pid", post.getLong("pid")).put("from", from)
                .put("anon", anon).put("content", content).put("pcontent", pcontent)
                .put("createtime", System.currentTimeMillis()).put("type", type));
    }

    static void markRead(Store store, String table, String to) throws Exception {
        for (JSONObject row : store.table(table).values()) {
            if (to.equals(row.optString("to"))) {
                row.put("read", true);
            }
        }
    }

    static JSONObject postRow(Store store, long pid) {
        return store.table("channel_posts").get(String.valueOf(pid));
    }

    static List<JSONObject> repliesOf(Store store, long pid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject reply : store.table("channel_replies").values()) {
            if (reply.optLong("pid") == pid) {
                list.add(reply);
            }
        }
        return list;
    }

    static boolean hiddenFor(JSONObject post, String openid) {
        JSONArray hidden = post.optJSONArray("hiddenfor");
        for (int i = 0; hidden != null && i < hidden.length(); i++) {
            if (hidden.optString(i).equals(openid)) {
                return true;
            }
        }
        return false;
    }

    static JSONArray reactsJson(JSONObject post) throws Exception {
        JSONArray reacts = new JSONArray();
        JSONObject all = post.getJSONObject("reacts");
        for (int type : REACT_IDS) {
            JSONArray who = all.optJSONArray(String.valueOf(type));
            if (who != null && who.length() > 0) {
                reacts.put(new JSONObject().put("type", type).put("count", who.length()));
            }
        }
        return reacts;
    }

    static JSONArray myReactsJson(JSONObject post, String openid) throws Exception {
        JSONArray mine = new JSONArray();
        JSONObject all = post.getJSONObject("reacts");
        for (int type : REACT_IDS) {
            JSONArray who = all.optJSONArray(String.valueOf(type));
            for (int i = 0; who != null && i < who.length(); i++) {
                if (who.getString(i).equals(openid)) {
                    mine.put(type);
                }
            }
        }
        return mine;
    }

    // A post as the app reads it (ChannelPost); an anonymous author is not named.
    static JSONObject postJson(ApiCall call, JSONObject post) throws Exception {
        Store store = call.store;
        long cid = post.getLong("cid");
        String author = post.getString("openid");
        boolean anon = post.optBoolean("isanon");
        boolean shredded = post.optInt("status") != 0;
        JSONObject member = member(store, cid, author);
        JSONArray pics = new JSONArray();
        JSONArray keys = post.getJSONArray("pics");
        for (int i = 0; !shredded && i < keys.length(); i++) {
            pics.put(url(call, keys.getString(i)));
        }
        int replyNum = 0;
        JSONObject last = null;
        for (JSONObject reply : repliesOf(store, post.getLong("pid"))) {
            if (reply.optInt("status") == 0) {
                replyNum++;
                last = reply;
            }
        }
        String replyName = "";
        boolean replySh = false;
        if (last != null) {
            JSONObject replier = member(store, cid, last.getString("openid"));
            replyName = last.optBoolean("isanon") ? ANON_NAME : nickname(store, cid, last.getString("openid"));
            replySh = !last.optBoolean("isanon") && replier != null && replier.optBoolean("sh");
        }
        return new JSONObject().put("pid", post.getLong("pid")).put("cid", cid)
                .put("openid", anon ? "" : author)
                .put("nickname", anon ? ANON_NAME : nickname(store, cid, author))
                .put("avatar", anon || member == null ? "" : url(call, member.optString("avatar")))
                .put("content", shredded ? SHREDDED : post.getString("content"))
                .put("sh", !anon && member != null && member.optBoolean("sh"))
                .put("picnum", pics.length()).put("pics", pics)
                .put("ismine", author.equals(call.user.openid))
                .put("createtime", post.getLong("createtime"))
                .put("replynum", replyNum)
                .put("reacts", reactsJson(post)).put("myreacts", myReactsJson(post, call.user.openid))
                .put("status", post.optInt("status"))
                .put("replytime", last == null ? 0L : last.getLong("createtime"))
                .put("replyname", replyName).put("replysh", replySh)
                .put("isanon", anon);
    }

    // Newest first: the posts passing the filter with pid below max, one page.
    static JSONArray page(ApiCall call, long max, java.util.function.Predicate<JSONObject> filter) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject post : call.store.table("channel_posts").values()) {
            if (post.getLong("pid") < max && !hiddenFor(post, call.user.openid) && filter.test(post)) {
                list.add(post);
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("pid"), a.optLong("pid")));
        JSONArray data = new JSONArray();
        for (JSONObject post : list.subList(0, Math.min(PAGE, list.size()))) {
            data.put(postJson(call, post));
        }
        return data;
    }

    // Bucket objects uploaded with handed-out tickets and not yet used anywhere in the channels or
    // by a feed post or report: the last count of them, in upload order; null when fewer exist.
    static JSONArray takeUploads(Store store, int count) {
        java.util.Set<String> used = new java.util.HashSet<>();
        for (String table : new String[]{"channel_posts", "posts", "alters"}) {
            for (JSONObject row : store.table(table).values()) {
                JSONArray pics = row.optJSONArray("pics");
                for (int i = 0; pics != null && i < pics.length(); i++) {
                    used.add(pics.optString(i));
                }
            }
        }
        for (JSONObject reply : store.table("channel_replies").values()) {
            used.add(reply.optString("pic"));
        }
        for (JSONObject member : store.table("channel_members").values()) {
            used.add(member.optString("avatar"));
        }
        return store.lastUploads(used, count);
    }

    // ---- channels ----

    // The caller's channels (cid, name, role) and the reaction types (id, emoji).
    static JSONObject config(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray types = new JSONArray();
        for (int i = 0; i < REACT_IDS.length; i++) {
            types.put(new JSONObject().put("id", REACT_IDS[i]).put("emoji", REACT_EMOJIS[i]));
        }
        JSONArray channels = new JSONArray();
        for (JSONObject member : call.store.table("channel_members").values()) {
            JSONObject channel = channel(call.store, member.optLong("cid"));
            if (channel != null && member.getString("openid").equals(call.user.openid) && member.optInt("status") != 2) {
                channels.put(new JSONObject().put("cid", channel.getLong("cid")).put("name", channel.getString("name"))
                        .put("role", member.getInt("role")));
            }
        }
        return Handler.ok().put("data", new JSONObject().put("reacttypes", types).put("channels", channels));
    }

    // name: 2-12 characters, info: 1-20; the caller owns the new channel.
    static JSONObject create(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String name = call.param("name", "").trim();
        String info = call.param("info", "").trim();
        if (name.length() < 2 || name.length() > 12) {
            return Handler.fail(1, "圈名不符合要求");
        }
        if (info.isEmpty() || info.length() > 20) {
            return Handler.fail(2, "描述不符合要求");
        }
        if (call.store.refusedWord(name + " " + info) != null) {
            return Handler.fail(3, REFUSED);
        }
        long cid = call.store.nextId();
        call.store.table("channels").put(String.valueOf(cid), new JSONObject().put("cid", cid).put("name", name)
                .put("info", info).put("notice", "").put("owner", call.user.openid).put("anontype", 1)
                .put("createtime", System.currentTimeMillis()).put("dissolved", false));
        join(call.store, cid, call.user, 0, 0, "");
        addLog(call.store, cid, nickname(call.store, cid, call.user.openid) + " 创建了圈子", call.user.openid);
        return Handler.ok().put("cid", cid);
    }

    // Posts of all the caller's channels below max; the new-post counter is read.
    static JSONObject home(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long max = call.longParam("max", Long.MAX_VALUE);
        markRead(call.store, "channelnew", call.user.openid);
        return Handler.ok().put("data", page(call, max, post -> activeMember(call, post.optLong("cid")) != null));
    }

    static JSONObject posts(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        if (activeMember(call, cid) == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        long max = call.longParam("max", Long.MAX_VALUE);
        return Handler.ok().put("data", page(call, max, post -> post.optLong("cid") == cid));
    }

    // A member's posts: all of one's own; another's only while they show their posts, and never
    // the anonymous ones.
    static JSONObject userPosts(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        String openid = call.param("openid", "");
        long max = call.longParam("max", Long.MAX_VALUE);
        JSONObject target = member(call.store, cid, openid);
        boolean self = openid.equals(call.user.openid);
        if (activeMember(call, cid) == null || target == null || (!self && !target.optBoolean("sh"))) {
            return Handler.fail(1, "无法查看").put("data", new JSONArray());
        }
        return Handler.ok().put("data", page(call, max, post -> post.optLong("cid") == cid
                && post.optString("openid").equals(openid) && (self || !post.optBoolean("isanon"))));
    }

    // cid, content, picnum (its pictures are the last ones uploaded with tickets), ticket, isanon.
    static JSONObject post(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject member = activeMember(call, cid);
        if (member == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        if (member.optInt("status") == 1) {
            return Handler.fail(2, "你已被禁言");
        }
        String content = call.param("content", "").trim();
        int picnum = call.intParam("picnum", 0);
        boolean anon = "1".equals(call.param("isanon"));
        if (picnum < 0 || picnum > 9) {
            return Handler.fail(3, "最多9张图片");
        }
        if (content.isEmpty() && picnum == 0) {
            return Handler.fail(4, "内容不能为空");
        }
        if (content.length() > 2000) {
            return Handler.fail(5, "内容过长");
        }
        if (call.store.refusedWord(content) != null) {
            return Handler.fail(6, REFUSED);
        }
        if (anon && channel(call.store, cid).optInt("anontype") == 0) {
            return Handler.fail(7, "该圈子不允许匿名发布");
        }
        JSONArray pics = takeUploads(call.store, picnum);
        if (pics == null) {
            return Handler.fail(8, "图片上传失败");
        }
        long pid = call.store.nextId();
        call.store.table("channel_posts").put(String.valueOf(pid), new JSONObject().put("pid", pid).put("cid", cid)
                .put("openid", call.user.openid).put("content", content).put("pics", pics).put("isanon", anon)
                .put("createtime", System.currentTimeMillis()).put("status", 0).put("reacts", new JSONObject())
                .put("hiddenfor", new JSONArray()));
        touch(member);
        for (JSONObject other : membersOf(call.store, cid)) {
            if (!other.getString("openid").equals(call.user.openid)) {
                long id = call.store.nextId();
                call.store.table("channelnew").put(String.valueOf(id), new JSONObject().put("to", other.getString("openid"))
                        .put("read", false).put("cid", cid).put("pid", pid));
            }
        }
        return Handler.ok().put("pid", pid);
    }

    // value: cid; whether the caller may post anonymously there.
    static JSONObject checkAnon(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("value", 0);
        if (activeMember(call, cid) == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        if (channel(call.store, cid).optInt("anontype") == 0) {
            return Handler.fail(2, "该圈子不允许匿名发布");
        }
        return Handler.ok();
    }

    // One's own post, or any post of a channel one owns.
    static JSONObject deletePost(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject post = postRow(call.store, call.longParam("pid", 0));
        JSONObject member = activeMember(call, cid);
        if (post == null || post.getLong("cid") != cid || member == null) {
            return Handler.fail(1, "动态不存在");
        }
        if (!post.getString("openid").equals(call.user.openid) && !isOwner(member)) {
            return Handler.fail(2, "没有权限");
        }
        call.store.table("channel_posts").remove(String.valueOf(post.getLong("pid")));
        long pid = post.getLong("pid");
        call.store.table("channel_replies").values().removeIf(reply -> reply.optLong("pid") == pid);
        return Handler.ok();
    }

    // The owner shreds a post for everyone (its text and pictures are gone); a member shreds it
    // only out of their own lists.
    static JSONObject shred(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject post = postRow(call.store, call.longParam("pid", 0));
        JSONObject member = activeMember(call, cid);
        if (post == null || post.getLong("cid") != cid || member == null) {
            return Handler.fail(1, "动态不存在");
        }
        if (isOwner(member)) {
            post.put("status", 1);
            return Handler.ok().put("msg", "已粉碎");
        }
        if (!hiddenFor(post, call.user.openid)) {
            post.getJSONArray("hiddenfor").put(call.user.openid);
        }
        return Handler.ok().put("msg", "已粉碎");
    }

    // type: a reaction id; given again it is taken back. The post's reactions come back.
    static JSONObject react(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject post = postRow(call.store, call.longParam("pid", 0));
        JSONObject member = activeMember(call, cid);
        if (post == null || post.getLong("cid") != cid || member == null) {
            return Handler.fail(1, "动态不存在");
        }
        int type = call.intParam("type", -1);
        int index = -1;
        for (int i = 0; i < REACT_IDS.length; i++) {
            if (REACT_IDS[i] == type && type >= 0) {
                index = i;
            }
        }
        if (index < 0) {
            return Handler.fail(2, "无效的回应");
        }
        JSONObject reacts = post.getJSONObject("reacts");
        JSONArray who = reacts.optJSONArray(String.valueOf(type));
        if (who == null) {
            who = new JSONArray();
            reacts.put(String.valueOf(type), who);
        }
        boolean removed = false;
        for (int i = 0; i < who.length(); i++) {
            if (who.getString(i).equals(call.user.openid)) {
                who.remove(i);
                removed = true;
                break;
            }
        }
        if (!removed) {
            who.put(call.user.openid);
            addNotice(call.store, post.getString("openid"), call.user.openid, false, post, REACT_EMOJIS[index],
                    post.getString("content"), 2);
        }
        touch(member);
        return Handler.ok().put("data", new JSONObject().put("reacts", reactsJson(post))
                .put("myreacts", myReactsJson(post, call.user.openid)));
    }

    // ---- replies ----

    static JSONObject replyJson(ApiCall call, JSONObject reply) throws Exception {
        long cid = reply.getLong("cid");
        String author = reply.getString("openid");
        boolean anon = reply.optBoolean("isanon");
        JSONObject member = member(call.store, cid, author);
        boolean deleted = reply.optInt("status") != 0;
        return new JSONObject().put("id", reply.getLong("id")).put("cid", cid).put("pid", reply.getLong("pid"))
                .put("openid", anon ? "" : author)
                .put("avatar", anon || member == null ? "" : url(call, member.optString("avatar")))
                .put("nickname", anon ? ANON_NAME : nickname(call.store, cid, author))
                .put("ismine", author.equals(call.user.openid)).put("toid", reply.getLong("toid"))
                .put("content", deleted ? "已删除" : reply.getString("content")).put("status", reply.optInt("status"))
                .put("createtime", reply.getLong("createtime"))
                .put("sh", !anon && member != null && member.optBoolean("sh"))
                .put("picpath", deleted ? "" : url(call, reply.optString("pic"))).put("isanon", anon);
    }

    // cid, pid, max: the replies after reply max, oldest first; mod 0 one page, 1 all of them.
    static JSONObject loadReplies(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject post = postRow(call.store, call.longParam("pid", 0));
        if (activeMember(call, cid) == null || post == null || post.getLong("cid") != cid) {
            return Handler.fail(1, "动态不存在");
        }
        long max = call.longParam("max", 0);
        int limit = call.intParam("mod", 0) == 1 ? Integer.MAX_VALUE : PAGE;
        List<JSONObject> list = repliesOf(call.store, post.getLong("pid"));
        list.sort((a, b) -> Long.compare(a.optLong("id"), b.optLong("id")));
        JSONArray data = new JSONArray();
        for (JSONObject reply : list) {
            if (reply.getLong("id") > max && data.length() < limit) {
                data.put(replyJson(call, reply));
            }
        }
        return Handler.ok().put("data", data);
    }

    // cid, pid, content, toid (the reply answered, 0 for none), tk (the picture's bucket key, ""
    // for none). On one's own anonymous post one replies anonymously too.
    static JSONObject reply(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject member = activeMember(call, cid);
        JSONObject post = postRow(call.store, call.longParam("pid", 0));
        if (member == null || post == null || post.getLong("cid") != cid) {
            return Handler.fail(1, "动态不存在");
        }
        if (member.optInt("status") == 1) {
            return Handler.fail(2, "你已被禁言");
        }
        String content = call.param("content", "").trim();
        String tk = call.param("tk", "").trim();
        if (!tk.isEmpty() && !(call.store.tickets.contains(tk) && call.store.objects.containsKey(tk))) {
            return Handler.fail(3, "图片上传失败");
        }
        if (content.isEmpty() && tk.isEmpty()) {
            return Handler.fail(4, "回复内容不能为空");
        }
        if (content.length() > 500) {
            return Handler.fail(5, "回复过长");
        }
        if (call.store.refusedWord(content) != null) {
            return Handler.fail(6, REFUSED);
        }
        long toId = call.longParam("toid", 0);
        JSONObject target = toId == 0 ? null : call.store.table("channel_replies").get(String.valueOf(toId));
        if (toId != 0 && (target == null || target.getLong("pid") != post.getLong("pid"))) {
            return Handler.fail(7, "回复的内容不存在");
        }
        boolean anon = post.optBoolean("isanon") && post.getString("openid").equals(call.user.openid);
        long id = call.store.nextId();
        call.store.table("channel_replies").put(String.valueOf(id), new JSONObject().put("id", id).put("cid", cid)
                .put("pid", post.getLong("pid")).put("openid", call.user.openid).put("toid", toId)
                .put("content", content).put("pic", tk).put("isanon", anon)
                .put("createtime", System.currentTimeMillis()).put("status", 0));
        touch(member);
        addNotice(call.store, post.getString("openid"), call.user.openid, anon, post, content, post.getString("content"), 0);
        if (target != null && !target.getString("openid").equals(post.getString("openid"))) {
            addNotice(call.store, target.getString("openid"), call.user.openid, anon, post, content, target.getString("content"), 0);
        }
        return Handler.ok().put("id", id);
    }

    // One's own reply; it stays in place as deleted.
    static JSONObject deleteReply(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject reply = call.store.table("channel_replies").get(String.valueOf(call.longParam("id", 0)));
        if (reply == null || reply.optInt("status") != 0 || reply.getLong("cid") != call.longParam("cid", 0)) {
            return Handler.fail(1, "回复不存在");
        }
        if (!reply.getString("openid").equals(call.user.openid)) {
            return Handler.fail(2, "没有权限");
        }
        reply.put("status", 1);
        return Handler.ok();
    }

    // ---- my channels, profiles ----

    static JSONObject mine(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray data = new JSONArray();
        for (JSONObject member : call.store.table("channel_members").values()) {
            long cid = member.optLong("cid");
            JSONObject channel = channel(call.store, cid);
            if (channel == null || !member.getString("openid").equals(call.user.openid) || member.optInt("status") == 2) {
                continue;
            }
            long lastActive = 0;
            for (JSONObject other : membersOf(call.store, cid)) {
                lastActive = Math.max(lastActive, other.optLong("lastactive"));
            }
            int postCount = 0;
            for (JSONObject post : call.store.table("channel_posts").values()) {
                if (post.optLong("cid") == cid) {
                    postCount++;
                }
            }
            data.put(new JSONObject().put("cid", cid).put("name", channel.getString("name"))
                    .put("lastactive", lastActive).put("postcount", postCount));
        }
        return Handler.ok().put("data", data);
    }

    // value: cid; the channel's profile with the owner and the caller (null data when not in it).
    static JSONObject profile(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("value", 0);
        JSONObject me = activeMember(call, cid);
        if (me == null) {
            return Handler.fail(1, "你不在这个圈子里").put("data", JSONObject.NULL);
        }
        JSONObject channel = channel(call.store, cid);
        String ownerId = channel.getString("owner");
        JSONObject owner = member(call.store, cid, ownerId);
        int anonType = channel.optInt("anontype");
        return Handler.ok().put("data", new JSONObject().put("cid", cid).put("name", channel.getString("name"))
                .put("info", channel.getString("info")).put("notice", channel.getString("notice"))
                .put("member", membersOf(call.store, cid).size())
                .put("c_avatar", url(call, owner.optString("avatar"))).put("c_name", owner.optString("nickname"))
                .put("m_avatar", url(call, me.optString("avatar"))).put("m_name", me.optString("nickname"))
                .put("sh", me.optBoolean("sh")).put("c_openid", ownerId).put("c_isme", ownerId.equals(call.user.openid))
                .put("c_sh", owner.optBoolean("sh")).put("anontype", anonType).put("anondesc", ANON_TEXTS[anonType]));
    }

    // cid, openid: a member's activity, role, status, inviter and how they joined (pf null when
    // the caller is not in the channel or the member never was).
    static JSONObject memberProfile(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject target = member(call.store, cid, call.param("openid", ""));
        if (activeMember(call, cid) == null || target == null) {
            return Handler.ok().put("pf", JSONObject.NULL);
        }
        String inviter = target.optString("inviter");
        JSONObject by = inviter.isEmpty() ? null : member(call.store, cid, inviter);
        return Handler.ok().put("pf", new JSONObject().put("lastactive", target.optLong("lastactive"))
                .put("role", target.getInt("role")).put("status", target.getInt("status"))
                .put("inviter", by == null ? "" : by.optString("nickname")).put("jointype", target.getInt("jointype"))
                .put("inviteropenid", inviter).put("inviteravatar", by == null ? "" : url(call, by.optString("avatar")))
                .put("invitersh", by != null && by.optBoolean("sh")));
    }

    // cid, s: the owner's new notice, up to 200 characters.
    static JSONObject editNotice(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject me = activeMember(call, cid);
        if (!isOwner(me)) {
            return Handler.fail(1, "只有圈主可以修改公告");
        }
        String notice = call.param("s", "");
        if (notice.length() > 200) {
            return Handler.fail(2, "请检查公告长度");
        }
        if (call.store.refusedWord(notice) != null) {
            return Handler.fail(3, REFUSED);
        }
        channel(call.store, cid).put("notice", notice);
        addLog(call.store, cid, me.optString("nickname") + " 更新了圈子公告", call.user.openid);
        return Handler.ok();
    }

    // value: cid; the policies to choose from and the one in force.
    static JSONObject anonConfig(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("value", 0);
        if (activeMember(call, cid) == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        JSONArray options = new JSONArray();
        for (int i = 0; i < ANON_TEXTS.length; i++) {
            options.put(new JSONObject().put("id", i).put("text", ANON_TEXTS[i]));
        }
        return Handler.ok().put("data", new JSONObject().put("options", options)
                .put("current", channel(call.store, cid).optInt("anontype")));
    }

    // cid, type: the owner sets the anonymous-posting policy.
    static JSONObject setAnon(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject me = activeMember(call, cid);
        if (!isOwner(me)) {
            return Handler.fail(1, "只有圈主可以设置");
        }
        int type = call.intParam("type", -1);
        if (type < 0 || type >= ANON_TEXTS.length) {
            return Handler.fail(2, "无效的设置");
        }
        channel(call.store, cid).put("anontype", type);
        addLog(call.store, cid, me.optString("nickname") + " 将匿名发布设置为：" + ANON_TEXTS[type], call.user.openid);
        return Handler.ok();
    }

    // cid, name: the caller's nickname in the channel, 1-12 characters.
    static JSONObject editName(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject me = activeMember(call, call.longParam("cid", 0));
        if (me == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        String name = call.param("name", "").trim();
        if (name.isEmpty() || name.length() > 12) {
            return Handler.fail(2, "昵称长度应为小于12个字");
        }
        if (call.store.refusedWord(name) != null) {
            return Handler.fail(3, "昵称不符合规定");
        }
        me.put("nickname", name);
        return Handler.ok();
    }

    // cid, tk: the bucket key of the caller's new avatar in the channel.
    static JSONObject editAvatar(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject me = activeMember(call, call.longParam("cid", 0));
        if (me == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        String tk = call.param("tk", "");
        if (!call.store.tickets.contains(tk) || !call.store.objects.containsKey(tk)) {
            return Handler.fail(2, "图片上传失败");
        }
        me.put("avatar", tk);
        return Handler.ok();
    }

    // cid, show (1/0): whether the caller's posts show on their profile (and their name in gold).
    static JSONObject showPosts(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject me = activeMember(call, call.longParam("cid", 0));
        if (me == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        me.put("sh", "1".equals(call.param("show")));
        return Handler.ok();
    }

    // ---- secrets, invitations ----

    static JSONObject secretJson(JSONObject secret) throws Exception {
        return new JSONObject().put("content", secret.getString("code")).put("createtime", secret.getLong("createtime"))
                .put("exptime", secret.getLong("exptime")).put("usenum", secret.getInt("usenum"))
                .put("totalnum", secret.getInt("totalnum"));
    }

    // Why the secret cannot be used now, or null.
    static String secretProblem(Store store, JSONObject secret) throws Exception {
        if (secret == null || channel(store, secret.getLong("cid")) == null) {
            return "密令不存在";
        }
        if (!secret.getBoolean("valid") || secret.getLong("exptime") <= System.currentTimeMillis()
                || secret.getInt("usenum") >= secret.getInt("totalnum")) {
            return "密令已失效";
        }
        JSONObject maker = member(store, secret.getLong("cid"), secret.getString("openid"));
        if (maker == null || maker.optInt("status") == 2) {
            return "密令已失效";
        }
        return null;
    }

    // cid, time, num: 1-based choices (the owner's: 1h/8h/24h/48h and 1/25/100/200 uses; any
    // other member's: 1h/2h and 1 use). The caller's earlier secret for the channel stops working.
    static JSONObject createSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject me = activeMember(call, cid);
        if (me == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        int[] hours = isOwner(me) ? OWNER_SECRET_HOURS : MEMBER_SECRET_HOURS;
        int[] uses = isOwner(me) ? OWNER_SECRET_USES : MEMBER_SECRET_USES;
        int time = call.intParam("time", 0);
        int num = call.intParam("num", 0);
        if (time < 1 || time > hours.length || num < 1 || num > uses.length) {
            return Handler.fail(2, "请选择有效期和使用次数");
        }
        Map<String, JSONObject> secrets = call.store.table("channel_secrets");
        for (JSONObject secret : secrets.values()) {
            if (secret.getLong("cid") == cid && secret.getString("openid").equals(call.user.openid)) {
                secret.put("valid", false);
            }
        }
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < SECRET_LENGTH; i++) {
                sb.append(SECRET_CHARS.charAt(RANDOM.nextInt(SECRET_CHARS.length())));
            }
            code = sb.toString();
        } while (secrets.containsKey(code));
        long now = System.currentTimeMillis();
        secrets.put(code, new JSONObject().put("code", code).put("cid", cid).put("openid", call.user.openid)
                .put("createtime", now).put("exptime", now + hours[time - 1] * 3600_000L).put("usenum", 0)
                .put("totalnum", uses[num - 1]).put("valid", true));
        return Handler.ok();
    }

    // value: cid; the caller's secret for the channel still in force (null data when none).
    static JSONObject getSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("value", 0);
        for (JSONObject secret : call.store.table("channel_secrets").values()) {
            if (secret.getLong("cid") == cid && secret.getString("openid").equals(call.user.openid)
                    && secretProblem(call.store, secret) == null) {
                return Handler.ok().put("data", secretJson(secret));
            }
        }
        return Handler.ok().put("data", JSONObject.NULL);
    }

    static JSONObject secretOf(ApiCall call) {
        return call.store.table("channel_secrets").get(call.param("sec", "").trim().toUpperCase());
    }

    // sec: who invites (avatar, name in the channel) into which channel (cname).
    static JSONObject findSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject secret = secretOf(call);
        String problem = secretProblem(call.store, secret);
        if (problem != null) {
            return Handler.fail(1, problem);
        }
        long cid = secret.getLong("cid");
        JSONObject maker = member(call.store, cid, secret.getString("openid"));
        return Handler.ok().put("data", new JSONObject().put("avatar", url(call, maker.optString("avatar")))
                .put("name", maker.optString("nickname")).put("cname", channel(call.store, cid).getString("name")));
    }

    // sec: joins its channel, using one of its uses.
    static JSONObject useSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject secret = secretOf(call);
        String problem = secretProblem(call.store, secret);
        if (problem != null) {
            return Handler.fail(1, problem);
        }
        long cid = secret.getLong("cid");
        if (activeMember(call, cid) != null) {
            return Handler.fail(2, "你已经是圈子成员了");
        }
        String maker = secret.getString("openid");
        join(call.store, cid, call.user, 1, 2, maker);
        secret.put("usenum", secret.getInt("usenum") + 1);
        addLog(call.store, cid, nickname(call.store, cid, call.user.openid) + " 使用 " + nickname(call.store, cid, maker)
                + " 的密令加入了圈子", call.user.openid, maker);
        return Handler.ok();
    }

    // cid, oids ("a;b;"): invites the caller's friends who are not in the channel.
    static JSONObject invite(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        if (activeMember(call, cid) == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        int count = 0;
        for (String oid : call.param("oids", "").split(";")) {
            String to = oid.trim();
            if (to.isEmpty() || !AreaCEndpoints.isFriend(call.store, call.user.openid, to)) {
                continue;
            }
            JSONObject member = member(call.store, cid, to);
            if (member != null && member.optInt("status") != 2) {
                continue;
            }
            call.store.table("channel_invites").put(cid + "|" + call.user.openid + "|" + to, new JSONObject()
                    .put("cid", cid).put("from", call.user.openid).put("to", to).put("time", System.currentTimeMillis()));
            count++;
        }
        if (count == 0) {
            return Handler.fail(2, "没有可以邀请的好友");
        }
        return Handler.ok();
    }

    // The friend requests (area C) followed by the channel invitations to the caller.
    static JSONObject friendRequests(ApiCall call) throws Exception {
        JSONObject reply = AreaCEndpoints.loadRequests(call);
        if (reply.optInt("status") != 0) {
            return reply;
        }
        JSONArray data = reply.getJSONArray("data");
        for (JSONObject invitation : call.store.table("channel_invites").values()) {
            JSONObject channel = channel(call.store, invitation.getLong("cid"));
            Store.User from = call.store.users.get(invitation.getString("from"));
            if (channel != null && from != null && invitation.getString("to").equals(call.user.openid)) {
                data.put(new JSONObject().put("openid", from.openid).put("cid", channel.getLong("cid"))
                        .put("avatar", url(call, from.avatar)).put("name", from.name)
                        .put("cname", channel.getString("name")).put("message", ""));
            }
        }
        return reply;
    }

    // op 0 accepts, 1 refuses the invitation of openid into cid.
    static JSONObject answerInvite(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        String from = call.param("openid", "");
        String key = cid + "|" + from + "|" + call.user.openid;
        if (!call.store.table("channel_invites").containsKey(key)) {
            return Handler.fail(1, "邀请不存在");
        }
        int op = call.intParam("op", -1);
        if (op != 0 && op != 1) {
            return Handler.fail(2, "请求出错");
        }
        call.store.table("channel_invites").remove(key);
        if (op == 1) {
            return Handler.ok();
        }
        if (channel(call.store, cid) == null) {
            return Handler.fail(3, "圈子不存在");
        }
        if (activeMember(call, cid) != null) {
            return Handler.fail(4, "你已经是圈子成员了");
        }
        join(call.store, cid, call.user, 1, 1, from);
        addLog(call.store, cid, nickname(call.store, cid, call.user.openid) + " 接受 " + nickname(call.store, cid, from)
                + " 的邀请加入了圈子", call.user.openid, from);
        return Handler.ok();
    }

    // ---- log, notices ----

    // cid, id: the entries before id, newest first.
    static JSONObject log(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        if (activeMember(call, cid) == null) {
            return Handler.fail(1, "你不在这个圈子里").put("data", JSONObject.NULL);
        }
        long before = call.longParam("id", Long.MAX_VALUE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : call.store.table("channel_logs").values()) {
            if (entry.getLong("cid") == cid && entry.getLong("id") < before) {
                list.add(entry);
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        JSONArray data = new JSONArray();
        for (JSONObject entry : list.subList(0, Math.min(PAGE, list.size()))) {
            JSONArray users = new JSONArray();
            JSONArray named = entry.getJSONArray("users");
            for (int i = 0; i < named.length(); i++) {
                String openid = named.getJSONObject(i).getString("openid");
                JSONObject member = member(call.store, cid, openid);
                users.put(new JSONObject().put("cid", cid).put("openid", openid)
                        .put("nickname", named.getJSONObject(i).getString("nickname"))
                        .put("avatar", member == null ? "" : url(call, member.optString("avatar")))
                        .put("sh", member != null && member.optBoolean("sh")).put("isme", openid.equals(call.user.openid)));
            }
            data.put(new JSONObject().put("id", entry.getLong("id")).put("time", entry.getLong("time"))
                    .put("content", entry.getString("content")).put("users", users));
        }
        return Handler.ok().put("data", data);
    }

    // value: the interaction notices to the caller before that id, newest first; all are read.
    static JSONObject notices(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long before = call.longParam("value", Long.MAX_VALUE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject notice : call.store.table("channelnotices").values()) {
            if (notice.getString("to").equals(call.user.openid) && notice.getLong("id") < before) {
                list.add(notice);
            }
        }
        list.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        markRead(call.store, "channelnotices", call.user.openid);
        JSONArray data = new JSONArray();
        for (JSONObject notice : list.subList(0, Math.min(PAGE, list.size()))) {
            long cid = notice.getLong("cid");
            boolean anon = notice.optBoolean("anon");
            JSONObject from = member(call.store, cid, notice.getString("from"));
            boolean gone = postRow(call.store, notice.getLong("pid")) == null;
            data.put(new JSONObject().put("id", notice.getLong("id")).put("cid", cid).put("pid", notice.getLong("pid"))
                    .put("avatar", anon || from == null ? "" : url(call, from.optString("avatar")))
                    .put("nickname", anon ? ANON_NAME : nickname(call.store, cid, notice.getString("from")))
                    .put("content", notice.getString("content")).put("pcontent", notice.getString("pcontent"))
                    .put("createtime", notice.getLong("createtime")).put("level", gone ? 1 : 0)
                    .put("type", notice.getInt("type")));
        }
        return Handler.ok().put("data", data);
    }

    // ---- leaving ----

    // value: cid. A member leaves; the owner's leaving dissolves the channel.
    static JSONObject exit(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("value", 0);
        JSONObject me = activeMember(call, cid);
        if (me == null) {
            return Handler.fail(1, "你不在这个圈子里");
        }
        if (isOwner(me)) {
            channel(call.store, cid).put("dissolved", true);
            for (JSONObject member : membersOf(call.store, cid)) {
                member.put("status", 2);
            }
            for (Iterator<JSONObject> it = call.store.table("channel_invites").values().iterator(); it.hasNext(); ) {
                if (it.next().getLong("cid") == cid) {
                    it.remove();
                }
            }
            return Handler.ok().put("msg", "圈子已解散");
        }
        me.put("status", 2);
        addLog(call.store, cid, me.optString("nickname") + " 退出了圈子", call.user.openid);
        return Handler.ok().put("msg", "已退出");
    }

    // cid, openid: the owner removes a member.
    static JSONObject removeMember(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        long cid = call.longParam("cid", 0);
        JSONObject me = activeMember(call, cid);
        if (!isOwner(me)) {
            return Handler.fail(1, "只有圈主可以移出圈友");
        }
        String openid = call.param("openid", "");
        JSONObject target = member(call.store, cid, openid);
        if (openid.equals(call.user.openid) || target == null || target.optInt("status") == 2) {
            return Handler.fail(2, "这位圈友不在圈子里");
        }
        target.put("status", 2);
        addLog(call.store, cid, me.optString("nickname") + " 将 " + target.optString("nickname") + " 移出了圈子",
                call.user.openid, openid);
        return Handler.ok();
    }
}
