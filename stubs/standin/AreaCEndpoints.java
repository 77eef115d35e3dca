// Part of the stand-in backend (see StandInServer): profiles and friends. The profile (/profile)
// and its edits (avatar, background, name, sign, doing, SUID), the own tags, merit (功德), blocking,
// reminding and deleting friends, the friend list, friend requests, finding a user by SUID and the
// SUID privacy switch, and friend secrets (密令).
//
// Tables (rows are JSON): "profiles" by openid {openid, sign, doing, doing_update_time, bk (picture
// address), smid, refusefr (1: no requests by SUID), gdg_id, gdg_mature}; "tags" by id {id,
// openid, name, update}; "friends" by pairKey(a, b) {a, b, time}; "friend_requests" by "from|to"
// {from, to, time} (open ones only); "friend_bans" by "to|from" (requests refused for good);
// "friend_blocks" by "owner|target"; "friend_notices" by id {id, from, to, mod, time};
// "friend_secrets" by code {code, openid, createtime, exptime, usenum, totalnum, valid};
// "gd_records" by id {id, openid, from, value, time} (harvested merit; a user's merit is the sum).
// Read from other areas: the feed's "posts" (uptopnum, tag counts, hasreal) and the ask box's
// "asks" (askboxnum). The feed reads friendship and requests through isFriend, friendsOf,
// pairKey and requestsTo. Times are epoch milliseconds.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaCEndpoints {
    // A secret that cannot be used: the app treats only -1 as a refused /user/usesecret.
    static final int SECRET_REFUSED = -1;
    static final int NAME_MAX = 12;
    static final int SIGN_MAX = 64;
    static final int DOING_MAX = 64;
    static final Pattern SUID = Pattern.compile("^[A-Za-z0-9_]{4,20}$");
    static final int SECRET_LENGTH = 8;
    static final String SECRET_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    static final int[] SECRET_HOURS = {1, 6, 12, 24};
    static final int[] SECRET_USES = {1, 5, 10, 25};
    // A user's first merit group is mature at once; each harvested one is followed by a group
    // that grows for an hour.
    static final long GD_GROW_MS = 60L * 60L * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(StandInServer server) {
        server.register("/profile", AreaCEndpoints::profile);
        server.register("/profile/update/avatar", AreaCEndpoints::updateAvatar);
        server.register("/profile/update/bk", AreaCEndpoints::updateBackground);
        server.register("/profile/update/name", AreaCEndpoints::updateName);
        server.register("/profile/update/sign", AreaCEndpoints::updateSign);
        server.register("/profile/update/doing", AreaCEndpoints::updateDoing);
        server.register("/profile/update/suid", AreaCEndpoints::updateSuid);
        server.register("/tag/create", AreaCEndpoints::createTag);
        server.register("/tag/rename", AreaCEndpoints::renameTag);
        server.register("/tag/del", AreaCEndpoints::deleteTag);
        server.register("/user/pickgdg", AreaCEndpoints::pickMerit);
        server.register("/user/gd/update", AreaCEndpoints::meritState);
        server.register("/user/block", AreaCEndpoints::block);
        server.register("/user/noticefriend", AreaCEndpoints::remindFriend);
        server.register("/user/friend/del", AreaCEndpoints::deleteFriend);
        server.register("/user/friends", AreaCEndpoints::friends);
        server.register("/user/loadfr", AreaCEndpoints::loadRequests);
        server.register("/user/selectfriend", AreaCEndpoints::answerRequest);
        server.register("/user/fr", AreaCEndpoints::sendRequest);
        server.register("/user/suid", AreaCEndpoints::findBySuid);
        server.register("/user/loadsuid", AreaCEndpoints::loadSuid);
        server.register("/user/suid/config", AreaCEndpoints::suidConfig);
        server.register("/user/findsecret", AreaCEndpoints::findSecret);
        server.register("/user/usesecret", AreaCEndpoints::useSecret);
        server.register("/user/getmysecret", AreaCEndpoints::mySecret);
        server.register("/user/createsecret", AreaCEndpoints::createSecret);
        server.register("/user/delsecret", AreaCEndpoints::deleteSecret);
    }

    // ---- shared state ----

    // The profile fields of a user beyond Store.User (made on first use).
    static JSONObject profileRow(Store store, String openid) throws Exception {
        Map<String, JSONObject> profiles = store.table("profiles");
        JSONObject row = profiles.get(openid);
        if (row == null) {
            row = new JSONObject().put("openid", openid).put("sign", "").put("doing", "").put("doing_update_time", 0L)
                    .put("bk", "").put("smid", "").put("refusefr", 0)
                    .put("gdg_id", store.nextId()).put("gdg_mature", System.currentTimeMillis());
            profiles.put(openid, row);
        }
        // Rows the feed made first lack the fields of this area.
        for (String key : new String[]{"sign", "doing", "bk", "smid"}) {
            if (!row.has(key)) {
                row.put(key, "");
            }
        }
        if (!row.has("doing_update_time")) {
            row.put("doing_update_time", 0L);
        }
        if (!row.has("refusefr")) {
            row.put("refusefr", 0);
        }
        if (!row.has("gdg_id")) {
            row.put("gdg_id", store.nextId()).put("gdg_mature", System.currentTimeMillis());
        }
        return row;
    }

    static int merit(Store store, String openid) {
        int sum = 0;
        for (JSONObject record : store.table("gd_records").values()) {
            if (record.optString("openid").equals(openid)) {
                sum += record.optInt("value");
            }
        }
        return sum;
    }

    static String url(ApiCall call, String key) {
        return key == null || key.isEmpty() ? "" : call.server.objectUrl(key);
    }

    static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    static boolean isFriend(Store store, String a, String b) {
        return store.table("friends").containsKey(pairKey(a, b));
    }

    static List<String> friendsOf(Store store, String openid) throws Exception {
        List<String> list = new ArrayList<>();
        for (JSONObject row : store.table("friends").values()) {
            if (row.getString("a").equals(openid)) {
                list.add(row.getString("b"));
            } else if (row.getString("b").equals(openid)) {
                list.add(row.getString("a"));
            }
        }
        return list;
    }

    // Open friend requests to openid, oldest first.
    static List<JSONObject> requestsTo(Store store, String openid) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : store.table("friend_requests").values()) {
            if (row.getString("to").equals(openid)) {
                list.add(row);
            }
        }
        return list;
    }

    // Makes a and b friends; their requests to each other are settled.
    static void makeFriends(Store store, String a, String b) throws Exception {
        store.table("friends").put(pairKey(a, b), new JSONObject().put("a", a).put("b", b).put("time", System.currentTimeMillis()));
        store.table("friend_requests").remove(a + "|" + b);
        store.table("friend_requests").remove(b + "|" + a);
    }

    // A user as the search screens read it (UserFriendUpdate keys).
    static JSONObject foundUser(ApiCall call, Store.User user) throws Exception {
        return new JSONObject().put("openid", user.openid).put("name", user.name).put("avatar", url(call, user.avatar))
                .put("newpost", 0).put("updatetime", profileRow(call.store, user.openid).getLong("doing_update_time"))
                .put("hasreal", false);
    }

    static String refusal(Store store, String text) {
        return store.refusedWord(text) == null ? null : "含有不符合法律规定的内容";
    }

    // ---- profile ----

    // openid ("me" = the caller): type 0 own, 1 a friend's, 2 anyone else's (name, avatar,
    // background, sign and doing only).
    static JSONObject profile(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String openid = call.param("openid", "");
        if (openid.equals("me")) {
            openid = call.user.openid;
        }
        Store.User user = call.store.users.get(openid);
        if (user == null || user.name.isEmpty()) {
            return Handler.fail(1, "用户不存在");
        }
        Store store = call.store;
        JSONObject row = profileRow(store, openid);
        String me = call.user.openid;
        int type = openid.equals(me) ? 0 : isFriend(store, me, openid) ? 1 : 2;
        int newAsks = 0;
        for (JSONObject ask : store.table("asks").values()) {
            if (ask.optString("to").equals(openid) && ask.optInt("state") == 0) {
                newAsks++;
            }
        }
        int pinned = 0;
        for (JSONObject post : store.table("posts").values()) {
            if (post.optString("openid").equals(openid) && post.optBoolean("uptop")) {
                pinned++;
            }
        }
        JSONObject data = new JSONObject().put("type", type).put("openid", openid).put("bk", row.getString("bk"))
                .put("avatar", url(call, user.avatar)).put("name", user.name).put("sign", row.getString("sign"))
                .put("doing", row.getString("doing")).put("doing_update_time", row.getLong("doing_update_time"))
                .put("askboxnum", type == 0 ? newAsks : 0).put("uptopnum", type == 2 ? 0 : pinned)
                .put("hasreal", AreaBEndpoints.hasStory(store, openid));
        JSONArray tags = new JSONArray();
        if (type != 2) {
            for (JSONObject tag : store.table("tags").values()) {
                if (tag.getString("openid").equals(openid)) {
                    int num = 0;
                    for (JSONObject post : store.table("posts").values()) {
                        if (post.optLong("tagid") == tag.getLong("id")) {
                            num++;
                        }
                    }
                    tags.put(new JSONObject().put("id", tag.getLong("id")).put("name", tag.getString("name"))
                            .put("update", tag.getLong("update")).put("num", num));
                }
            }
            data.put("gd_value", merit(store, openid))
                    .put("gdg", new JSONObject().put("id", row.getLong("gdg_id")).put("maturetime", row.getLong("gdg_mature")))
                    .put("smid", row.getString("smid"));
        } else {
            data.put("gd_value", 0);
        }
        data.put("tags", tags);
        if (type == 1) {
            data.put("blocked", store.table("friend_blocks").containsKey(me + "|" + openid));
            JSONArray common = new JSONArray();
            List<String> mine = friendsOf(store, me);
            for (String other : friendsOf(store, openid)) {
                Store.User friend = store.users.get(other);
                if (mine.contains(other) && friend != null) {
                    common.put(new JSONObject().put("openid", other).put("name", friend.name).put("avatar", url(call, friend.avatar)));
                }
            }
            data.put("cf", common);
        }
        return Handler.ok().put("data", data);
    }

    // ticket: the key of a picture uploaded with a /file/token ticket.
    static JSONObject updateAvatar(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String ticket = call.param("ticket", "");
        if (!call.store.tickets.contains(ticket) || !call.store.objects.containsKey(ticket)) {
            return Handler.fail(1, "图片上传失败，请重试");
        }
        call.user.avatar = ticket;
        return Handler.ok();
    }

    static JSONObject updateBackground(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String ticket = call.param("ticket", "");
        if (!call.store.tickets.contains(ticket) || !call.store.objects.containsKey(ticket)) {
            return Handler.fail(1, "图片上传失败，请重试");
        }
        profileRow(call.store, call.user.openid).put("bk", call.server.objectUrl(ticket));
        return Handler.ok();
    }

    // data: 1 to 12 characters (not only spaces), no refused word.
    static JSONObject updateName(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String name = call.param("data", "");
        if (name.trim().isEmpty() || name.length() > NAME_MAX) {
            return Handler.fail(1, "昵称长度应为小于12个字");
        }
        if (call.store.refusedWord(name) != null) {
            return Handler.fail(2, "昵称不符合规定");
        }
        call.user.name = name;
        return Handler.ok();
    }

    // data: at most 64 characters, no refused word ("" clears it).
    static JSONObject updateSign(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String sign = call.param("data", "");
        if (sign.length() > SIGN_MAX) {
            return Handler.fail(1, "请检查签名长度");
        }
        String refused = refusal(call.store, sign);
        if (refused != null) {
            return Handler.fail(2, refused);
        }
        profileRow(call.store, call.user.openid).put("sign", sign);
        return Handler.ok();
    }

    // data: at most 64 characters, no refused word; stamps doing_update_time.
    static JSONObject updateDoing(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String doing = call.param("data", "");
        if (doing.length() > DOING_MAX) {
            return Handler.fail(1, "请检查长度");
        }
        String refused = refusal(call.store, doing);
        if (refused != null) {
            return Handler.fail(2, refused);
        }
        profileRow(call.store, call.user.openid).put("doing", doing).put("doing_update_time", System.currentTimeMillis());
        return Handler.ok();
    }

    // data: the SUID (私名号), 4 to 20 letters, digits or underscores, unique; it is set once.
    static JSONObject updateSuid(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String suid = call.param("data", "");
        JSONObject row = profileRow(call.store, call.user.openid);
        if (!row.getString("smid").isEmpty()) {
            return Handler.fail(1, "私名号设置后不能修改");
        }
        if (!SUID.matcher(suid).matches()) {
            return Handler.fail(2, "私名号应为4到20位字母、数字或下划线");
        }
        for (JSONObject other : call.store.table("profiles").values()) {
            if (other.getString("smid").equalsIgnoreCase(suid)) {
                return Handler.fail(3, "该私名号已被使用");
            }
        }
        row.put("smid", suid);
        return Handler.ok();
    }

    // ---- tags ----

    static JSONObject ownTag(ApiCall call, String id) {
        JSONObject tag = call.store.table("tags").get(id);
        return tag != null && tag.optString("openid").equals(call.user.openid) ? tag : null;
    }

    static boolean hasTagNamed(ApiCall call, String name) throws Exception {
        for (JSONObject tag : call.store.table("tags").values()) {
            if (tag.getString("openid").equals(call.user.openid) && tag.getString("name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    // data: the name; msg of the reply is the new tag's id.
    static JSONObject createTag(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String name = call.param("data", "").trim();
        if (name.isEmpty()) {
            return Handler.fail(1, "标签名不能为空");
        }
        String refused = refusal(call.store, name);
        if (refused != null) {
            return Handler.fail(2, refused);
        }
        if (hasTagNamed(call, name)) {
            return Handler.fail(3, "标签已存在");
        }
        long id = call.store.nextId();
        call.store.table("tags").put(String.valueOf(id), new JSONObject().put("id", id).put("openid", call.user.openid)
                .put("name", name).put("update", System.currentTimeMillis()));
        return Handler.ok().put("msg", String.valueOf(id));
    }

    // id, value: the new name.
    static JSONObject renameTag(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject tag = ownTag(call, call.param("id", ""));
        String name = call.param("value", "").trim();
        if (tag == null) {
            return Handler.fail(1, "标签不存在");
        }
        if (name.isEmpty()) {
            return Handler.fail(2, "标签名不能为空");
        }
        String refused = refusal(call.store, name);
        if (refused != null) {
            return Handler.fail(3, refused);
        }
        if (!name.equals(tag.getString("name")) && hasTagNamed(call, name)) {
            return Handler.fail(4, "标签已存在");
        }
        tag.put("name", name).put("update", System.currentTimeMillis());
        return Handler.ok();
    }

    static JSONObject deleteTag(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String id = call.param("id", "");
        if (ownTag(call, id) == null) {
            return Handler.fail(1, "标签不存在");
        }
        call.store.table("tags").remove(id);
        return Handler.ok();
    }

    // ---- merit (功德) ----

    // Harvests the merit group id growing on openid's profile (own or a friend's) once it is
    // mature: the harvester's merit grows by 1 plus the owner's friend count (msg = that amount),
    // and a new group starts growing.
    static JSONObject pickMerit(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String owner = call.param("openid", "");
        String me = call.user.openid;
        if (!call.store.users.containsKey(owner) || !(owner.equals(me) || isFriend(call.store, me, owner))) {
            return Handler.fail(1, "收取失败");
        }
        JSONObject row = profileRow(call.store, owner);
        if (!String.valueOf(row.getLong("gdg_id")).equals(call.param("id", ""))) {
            return Handler.fail(2, "功德已被收取");
        }
        long now = System.currentTimeMillis();
        if (row.getLong("gdg_mature") > now) {
            return Handler.fail(3, "功德尚未成熟");
        }
        int amount = 1 + friendsOf(call.store, owner).size();
        long id = call.store.nextId();
        call.store.table("gd_records").put(String.valueOf(id), new JSONObject().put("id", id).put("openid", me)
                .put("from", owner).put("value", amount).put("time", now));
        row.put("gdg_id", call.store.nextId()).put("gdg_mature", now + GD_GROW_MS);
        return Handler.ok().put("msg", String.valueOf(amount));
    }

    // The caller's merit (val) and growing group (gdg).
    static JSONObject meritState(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject row = profileRow(call.store, call.user.openid);
        return Handler.ok().put("val", merit(call.store, call.user.openid))
                .put("gdg", new JSONObject().put("id", row.getLong("gdg_id")).put("maturetime", row.getLong("gdg_mature")));
    }

    // ---- friends ----

    // openid, op: 1 blocks the friend's updates, 0 unblocks.
    static JSONObject block(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String other = call.param("openid", "");
        if (!isFriend(call.store, call.user.openid, other)) {
            return Handler.fail(1, "对方不是你的好友");
        }
        String key = call.user.openid + "|" + other;
        if ("1".equals(call.param("op"))) {
            call.store.table("friend_blocks").put(key, new JSONObject().put("time", System.currentTimeMillis()));
        } else {
            call.store.table("friend_blocks").remove(key);
        }
        return Handler.ok();
    }

    // openid, mod: 0 by name, 1 anonymously. Kept as a notice for the friend.
    static JSONObject remindFriend(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String other = call.param("openid", "");
        if (!isFriend(call.store, call.user.openid, other)) {
            return Handler.fail(1, "对方不是你的好友");
        }
        long id = call.store.nextId();
        call.store.table("friend_notices").put(String.valueOf(id), new JSONObject().put("id", id)
                .put("from", call.user.openid).put("to", other).put("mod", call.intParam("mod", 0))
                .put("time", System.currentTimeMillis()));
        return Handler.ok().put("msg", "已提醒");
    }

    static JSONObject deleteFriend(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String other = call.param("openid", "");
        if (!isFriend(call.store, call.user.openid, other)) {
            return Handler.fail(1, "对方不是你的好友");
        }
        call.store.table("friends").remove(pairKey(call.user.openid, other));
        call.store.table("friend_blocks").remove(call.user.openid + "|" + other);
        call.store.table("friend_blocks").remove(other + "|" + call.user.openid);
        return Handler.ok();
    }

    // The caller's friends: openid, name, avatar, bk, sign.
    static JSONObject friends(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray data = new JSONArray();
        for (String openid : friendsOf(call.store, call.user.openid)) {
            Store.User friend = call.store.users.get(openid);
            if (friend == null) {
                continue;
            }
            JSONObject row = profileRow(call.store, openid);
            data.put(new JSONObject().put("openid", openid).put("name", friend.name).put("avatar", url(call, friend.avatar))
                    .put("bk", row.getString("bk")).put("sign", row.getString("sign")));
        }
        return Handler.ok().put("data", data);
    }

    // Friend requests to the caller: openid, cid 0, avatar, name, message.
    static JSONObject loadRequests(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONArray data = new JSONArray();
        for (JSONObject request : requestsTo(call.store, call.user.openid)) {
            Store.User from = call.store.users.get(request.getString("from"));
            if (from != null) {
                data.put(new JSONObject().put("openid", from.openid).put("cid", 0).put("avatar", url(call, from.avatar))
                        .put("name", from.name).put("message", ""));
            }
        }
        return Handler.ok().put("data", data);
    }

    // openid: who asked; op 0 accepts, 1 refuses, 2 refuses and refuses further requests.
    static JSONObject answerRequest(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String from = call.param("openid", "");
        String me = call.user.openid;
        if (!call.store.table("friend_requests").containsKey(from + "|" + me)) {
            return Handler.fail(1, "请求不存在");
        }
        int op = call.intParam("op", -1);
        if (op == 0) {
            makeFriends(call.store, me, from);
        } else if (op == 1 || op == 2) {
            call.store.table("friend_requests").remove(from + "|" + me);
            if (op == 2) {
                call.store.table("friend_bans").put(me + "|" + from, new JSONObject().put("time", System.currentTimeMillis()));
            }
        } else {
            return Handler.fail(2, "请求出错");
        }
        return Handler.ok();
    }

    // openid: whom the caller asks to be friends.
    static JSONObject sendRequest(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String to = call.param("openid", "");
        String me = call.user.openid;
        Store.User target = call.store.users.get(to);
        if (target == null || target.name.isEmpty()) {
            return Handler.fail(1, "用户不存在");
        }
        if (to.equals(me)) {
            return Handler.fail(2, "不能添加自己为好友");
        }
        if (isFriend(call.store, me, to)) {
            return Handler.fail(3, "你们已经是好友了");
        }
        if (call.store.table("friend_bans").containsKey(to + "|" + me)) {
            return Handler.fail(4, "对方拒绝了你的好友请求");
        }
        if (call.store.table("friend_requests").containsKey(me + "|" + to)) {
            return Handler.fail(5, "请求已发送，请等待对方通过");
        }
        call.store.table("friend_requests").put(me + "|" + to, new JSONObject().put("from", me).put("to", to)
                .put("time", System.currentTimeMillis()));
        return Handler.ok().put("msg", "请求已发送");
    }

    // ---- SUID ----

    static Store.User userBySuid(Store store, String suid) throws Exception {
        for (Map.Entry<String, JSONObject> entry : store.table("profiles").entrySet()) {
            if (!suid.isEmpty() && entry.getValue().getString("smid").equalsIgnoreCase(suid)) {
                return store.users.get(entry.getKey());
            }
        }
        return null;
    }

    // sec: a SUID. Users who switched off requests by SUID are not found.
    static JSONObject findBySuid(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        Store.User user = userBySuid(call.store, call.param("sec", ""));
        if (user == null || user.name.isEmpty() || profileRow(call.store, user.openid).getInt("refusefr") != 0) {
            return Handler.fail(1, "没有找到该私名号");
        }
        return Handler.ok().put("data", foundUser(call, user));
    }

    // The caller's SUID settings; status 1 while the caller has no SUID.
    static JSONObject loadSuid(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject row = profileRow(call.store, call.user.openid);
        if (row.getString("smid").isEmpty()) {
            return Handler.fail(1, "你还没有私名号");
        }
        return Handler.ok().put("data", new JSONObject().put("smid", row.getString("smid")).put("refusefr", row.getInt("refusefr")));
    }

    // type 1 (requests by SUID), val: 0 allows them, 1 refuses them.
    static JSONObject suidConfig(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        int val = call.intParam("val", -1);
        if (!"1".equals(call.param("type")) || (val != 0 && val != 1)) {
            return Handler.fail(1, "设置出错");
        }
        profileRow(call.store, call.user.openid).put("refusefr", val);
        return Handler.ok();
    }

    // ---- friend secrets (密令) ----

    // Why the secret cannot be used now, or null.
    static String secretProblem(JSONObject secret) throws Exception {
        if (secret == null) {
            return "密令不存在";
        }
        if (!secret.getBoolean("valid") || secret.getLong("exptime") <= System.currentTimeMillis()) {
            return "密令已失效";
        }
        if (secret.getInt("usenum") >= secret.getInt("totalnum")) {
            return "密令已被使用";
        }
        return null;
    }

    static JSONObject secretOf(Store store, String code) {
        return store.table("friend_secrets").get(code.toUpperCase());
    }

    // sec: a secret; the user who made it.
    static JSONObject findSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject secret = secretOf(call.store, call.param("sec", ""));
        String problem = secretProblem(secret);
        if (problem != null) {
            return Handler.fail(1, problem);
        }
        Store.User owner = call.store.users.get(secret.getString("openid"));
        if (owner == null) {
            return Handler.fail(1, "密令不存在");
        }
        return Handler.ok().put("data", foundUser(call, owner));
    }

    // openid, sec: makes the caller a friend of the secret's maker, using one of its uses.
    static JSONObject useSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject secret = secretOf(call.store, call.param("sec", ""));
        String problem = secretProblem(secret);
        if (problem != null) {
            return Handler.fail(SECRET_REFUSED, problem);
        }
        String owner = secret.getString("openid");
        String me = call.user.openid;
        if (!owner.equals(call.param("openid", ""))) {
            return Handler.fail(SECRET_REFUSED, "密令不存在");
        }
        if (owner.equals(me)) {
            return Handler.fail(SECRET_REFUSED, "不能使用自己的密令");
        }
        if (isFriend(call.store, me, owner)) {
            return Handler.fail(SECRET_REFUSED, "你们已经是好友了");
        }
        makeFriends(call.store, me, owner);
        secret.put("usenum", secret.getInt("usenum") + 1);
        return Handler.ok().put("msg", "已成为好友");
    }

    static JSONObject currentSecret(Store store, String openid) throws Exception {
        for (JSONObject secret : store.table("friend_secrets").values()) {
            if (secret.getString("openid").equals(openid) && secret.getBoolean("valid")
                    && secret.getLong("exptime") > System.currentTimeMillis()) {
                return secret;
            }
        }
        return null;
    }

    // The caller's secret in force: content, createtime, exptime, usenum, totalnum; status 1
    // when there is none.
    static JSONObject mySecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject secret = currentSecret(call.store, call.user.openid);
        if (secret == null) {
            return Handler.fail(1, "没有可用的密令");
        }
        return Handler.ok().put("data", new JSONObject().put("content", secret.getString("code"))
                .put("createtime", secret.getLong("createtime")).put("exptime", secret.getLong("exptime"))
                .put("usenum", secret.getInt("usenum")).put("totalnum", secret.getInt("totalnum")));
    }

    static boolean oneOf(int value, int[] allowed) {
        for (int a : allowed) {
            if (a == value) {
                return true;
            }
        }
        return false;
    }

    // time: hours it lasts (1, 6, 12, 24), num: how many may use it (1, 5, 10, 25). The caller's
    // earlier secret stops working; msg of the reply is the new 8-character secret.
    static JSONObject createSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        int hours = call.intParam("time", -1);
        int uses = call.intParam("num", -1);
        if (!oneOf(hours, SECRET_HOURS) || !oneOf(uses, SECRET_USES)) {
            return Handler.fail(1, "请选择有效期和使用次数");
        }
        Map<String, JSONObject> secrets = call.store.table("friend_secrets");
        for (JSONObject secret : secrets.values()) {
            if (secret.getString("openid").equals(call.user.openid)) {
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
        secrets.put(code, new JSONObject().put("code", code).put("openid", call.user.openid).put("createtime", now)
                .put("exptime", now + hours * 3600_000L).put("usenum", 0).put("totalnum", uses).put("valid", true));
        return Handler.ok().put("msg", code);
    }

    // Stops the caller's secret in force from working.
    static JSONObject deleteSecret(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject secret = currentSecret(call.store, call.user.openid);
        if (secret == null) {
            return Handler.fail(1, "没有可用的密令");
        }
        secret.put("valid", false);
        return Handler.ok().put("msg", "当前密令已失效");
    }
}
