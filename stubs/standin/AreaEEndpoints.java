// Part of the stand-in backend (see StandInServer): the ask box (提问箱) and the bingo house (宾果屋).
//
// Ask box: asking someone (/askbox/make), the own box's new and answered asks (/askbox/load), a
// user's answers (/askbox/loadu), answering (/askbox/answer) and ignoring (/askbox/ignore), the
// box's share link (/askmelink) and the page it opens (/askme), and its settings (/askme/config,
// /askme/config/set).
// Bingo: the bingo home's lists (/bg/home), a bingo by id (/bg/id), the "more" lists (/bg/more),
// making a bingo (/bg/create, listed at once: there is no review here), the own result of a bingo
// (/bg/res) and sending one (/bg/do: the picked cells must make a full line).
//
// Tables (rows are JSON): "asks" by id {id, to, from, question, answer, createtime, answertime,
// state (0 new, 1 answered, 2 ignored)}; "askbox_config" by openid {openlink, showname,
// enablefriend, linkbk_use_avatar}; "bingos" by id {id, openid, name, desc, items (25 texts),
// showname, count, createtime}; "bingo_results" by openid|bingo id {openid, bingo, cells, time}.
// Times are epoch milliseconds. Lists come newest (highest id) first; "max" / "last" ask for the
// rows with a smaller id.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaEEndpoints {
    static final int ASK_MAX = 1000;
    static final int ASK_PAGE = 10;
    static final int BINGO_TEXT_MAX = 20;
    static final int BINGO_HOME_SIZE = 10;
    static final int BINGO_MORE_SIZE = 50;
    static final int BINGO_PAGE = 10;
    static final String[] ASK_CONFIG = {"openlink", "showname", "enablefriend", "linkbk_use_avatar"};

    public static void register(StandInServer server) {
        server.register("/askbox/make", AreaEEndpoints::makeAsk);
        server.register("/askbox/load", AreaEEndpoints::loadAsks);
        server.register("/askbox/loadu", AreaEEndpoints::loadUserAnswers);
        server.register("/askbox/answer", AreaEEndpoints::answerAsk);
        server.register("/askbox/ignore", AreaEEndpoints::ignoreAsk);
        server.register("/askmelink", AreaEEndpoints::askMeLink);
        server.register("/askme", AreaEEndpoints::askMePage);
        server.register("/askme/config", AreaEEndpoints::askConfig);
        server.register("/askme/config/set", AreaEEndpoints::setAskConfig);
        server.register("/bg/home", AreaEEndpoints::bingoHome);
        server.register("/bg/id", AreaEEndpoints::bingoById);
        server.register("/bg/more", AreaEEndpoints::moreBingos);
        server.register("/bg/create", AreaEEndpoints::createBingo);
        server.register("/bg/res", AreaEEndpoints::bingoResult);
        server.register("/bg/do", AreaEEndpoints::doBingo);
    }

    // ---- ask box ----

    // The settings of a user's ask box (made on first use): everything on but the avatar cover.
    static JSONObject askConfigRow(Store store, String openid) throws Exception {
        Map<String, JSONObject> configs = store.table("askbox_config");
        JSONObject row = configs.get(openid);
        if (row == null) {
            row = new JSONObject().put("openlink", 1).put("showname", 1).put("enablefriend", 1).put("linkbk_use_avatar", 0);
            configs.put(openid, row);
        }
        return row;
    }

    // An ask as the app reads it (AskItem).
    static JSONObject askJson(JSONObject row) throws Exception {
        return new JSONObject().put("id", row.getLong("id")).put("openid", row.getString("to"))
                .put("content", row.getString("question")).put("answer", row.getString("answer"))
                .put("createtime", row.getLong("createtime")).put("answertime", row.getLong("answertime"));
    }

    // The asks to openid in state, newest first, with an id below max, at most ASK_PAGE of them.
    static JSONArray askPage(Store store, String openid, int state, long max) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.table("asks").values()) {
            if (row.getString("to").equals(openid) && row.getInt("state") == state && row.getLong("id") < max) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.optLong("id")).reversed());
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.size() && i < ASK_PAGE; i++) {
            data.put(askJson(rows.get(i)));
        }
        return data;
    }

    // The number of new asks in a user's box.
    public static int newAskCount(Store store, String openid) throws Exception {
        int count = 0;
        for (JSONObject row : store.table("asks").values()) {
            if (row.getString("to").equals(openid) && row.getInt("state") == 0) {
                count++;
            }
        }
        return count;
    }

    // content, openid (the user asked), type ("0": asked from the profile).
    static JSONObject makeAsk(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String content = call.param("content", "").trim();
        Store.User to = call.store.users.get(call.param("openid", ""));
        if (to == null || to.name.isEmpty()) {
            return Handler.fail(1, "用户不存在");
        }
        if (askConfigRow(call.store, to.openid).getInt("enablefriend") != 1) {
            return Handler.fail(2, "对方没有开启提问");
        }
        if (content.isEmpty() || content.length() > ASK_MAX) {
            return Handler.fail(3, "问题长度应为1到1000字");
        }
        if (call.store.refusedWord(content) != null) {
            return Handler.fail(4, "含有法律不允许的内容");
        }
        long id = call.store.nextId();
        call.store.table("asks").put(String.valueOf(id), new JSONObject().put("id", id).put("to", to.openid)
                .put("from", call.user.openid).put("question", content).put("answer", "")
                .put("createtime", System.currentTimeMillis()).put("answertime", 0L).put("state", 0));
        return Handler.ok();
    }

    // mod (0 new, 1 answered), max: the caller's own box.
    static JSONObject loadAsks(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        int state = call.intParam("mod", 0) == 1 ? 1 : 0;
        return Handler.ok().put("data", askPage(call.store, call.user.openid, state, call.longParam("max", Long.MAX_VALUE)));
    }

    // openid, mod (1), max: the answers another user gave.
    static JSONObject loadUserAnswers(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String openid = call.param("openid", "");
        if (!call.store.users.containsKey(openid)) {
            return Handler.fail(1, "用户不存在");
        }
        return Handler.ok().put("data", askPage(call.store, openid, 1, call.longParam("max", Long.MAX_VALUE)));
    }

    // The caller's own ask with the id in value, in one of states, or null.
    static JSONObject ownAsk(ApiCall call, int... states) throws Exception {
        JSONObject row = call.store.table("asks").get(String.valueOf(call.longParam("value", -1L)));
        if (row == null || !row.getString("to").equals(call.user.openid)) {
            return null;
        }
        for (int state : states) {
            if (row.getInt("state") == state) {
                return row;
            }
        }
        return null;
    }

    // value (the ask's id), content (the answer).
    static JSONObject answerAsk(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject row = ownAsk(call, 0);
        if (row == null) {
            return Handler.fail(1, "提问不存在");
        }
        String answer = call.param("content", "").trim();
        if (answer.isEmpty() || answer.length() > ASK_MAX) {
            return Handler.fail(2, "回答长度应为1到1000字");
        }
        if (call.store.refusedWord(answer) != null) {
            return Handler.fail(3, "含有法律不允许的内容");
        }
        row.put("answer", answer).put("answertime", System.currentTimeMillis()).put("state", 1);
        return Handler.ok();
    }

    // value (the ask's id): a new or an answered ask leaves the box.
    static JSONObject ignoreAsk(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject row = ownAsk(call, 0, 1);
        if (row == null) {
            return Handler.fail(1, "提问不存在");
        }
        row.put("state", 2);
        return Handler.ok();
    }

    // The page where anyone can ask the caller, and whether its cover is the caller's avatar.
    static JSONObject askMeLink(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject config = askConfigRow(call.store, call.user.openid);
        if (config.getInt("openlink") != 1) {
            return Handler.fail(1, "提问链接已关闭");
        }
        return Handler.ok().put("link", call.server.baseUrl() + "/askme?u=" + call.user.openid)
                .put("linkbk_use_avatar", config.getInt("linkbk_use_avatar"));
    }

    // u (the box owner): what the shared link shows, here as JSON: the owner (their name when the
    // box shows it) and the answered asks, newest first. No login is needed.
    static JSONObject askMePage(ApiCall call) throws Exception {
        Store.User owner = call.store.users.get(call.param("u", ""));
        if (owner == null || askConfigRow(call.store, owner.openid).getInt("openlink") != 1) {
            return Handler.fail(1, "提问箱不存在");
        }
        String name = askConfigRow(call.store, owner.openid).getInt("showname") == 1 ? owner.name : "";
        return Handler.ok().put("name", name).put("data", askPage(call.store, owner.openid, 1, Long.MAX_VALUE));
    }

    static JSONObject askConfig(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject row = askConfigRow(call.store, call.user.openid);
        JSONObject reply = Handler.ok();
        for (String key : ASK_CONFIG) {
            reply.put(key, row.getInt(key));
        }
        return reply;
    }

    // op (a setting's name as /askme/config returns it), val (1 on, 0 off).
    static JSONObject setAskConfig(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String op = call.param("op", "");
        int val = call.intParam("val", -1);
        if (!List.of(ASK_CONFIG).contains(op) || (val != 0 && val != 1)) {
            return Handler.fail(1, "设置失败");
        }
        askConfigRow(call.store, call.user.openid).put(op, val);
        return Handler.ok();
    }

    // ---- bingo ----

    // A bingo as the app reads it (Bingo); author is "" when its maker hid their name.
    static JSONObject bingoJson(Store store, JSONObject row) throws Exception {
        Store.User maker = store.users.get(row.getString("openid"));
        String author = row.getInt("showname") == 1 && maker != null ? maker.name : "";
        return new JSONObject().put("id", row.getInt("id")).put("name", row.getString("name"))
                .put("desc", row.getString("desc")).put("author", author).put("count", row.getInt("count"))
                .put("items", row.getJSONArray("items"));
    }

    static List<JSONObject> bingos(Store store) {
        return new ArrayList<>(store.table("bingos").values());
    }

    static JSONArray bingoArray(Store store, List<JSONObject> rows, int limit) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < rows.size() && i < limit; i++) {
            array.put(bingoJson(store, rows.get(i)));
        }
        return array;
    }

    static Comparator<JSONObject> newestFirst() {
        return Comparator.comparingInt((JSONObject row) -> row.optInt("id")).reversed();
    }

    static Comparator<JSONObject> hotFirst() {
        return Comparator.comparingInt((JSONObject row) -> row.optInt("count")).reversed().thenComparing(newestFirst());
    }

    // The bingos of one list: 1 hot (most bingos), 2 newest, 3 the caller's own (newest first,
    // ids below last).
    static List<JSONObject> bingoList(ApiCall call, int type, long last) throws Exception {
        List<JSONObject> rows = bingos(call.store);
        if (type == 3) {
            rows.removeIf(row -> !row.optString("openid").equals(call.user.openid) || row.optLong("id") >= last);
            rows.sort(newestFirst());
        } else if (type == 1) {
            rows.sort(hotFirst());
        } else {
            rows.sort(newestFirst());
        }
        return rows;
    }

    static JSONObject bingoHome(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        Store store = call.store;
        return Handler.ok().put("hot", bingoArray(store, bingoList(call, 1, 0), BINGO_HOME_SIZE))
                .put("news", bingoArray(store, bingoList(call, 2, 0), BINGO_HOME_SIZE))
                .put("my", bingoArray(store, bingoList(call, 3, Long.MAX_VALUE), BINGO_HOME_SIZE));
    }

    // value (the bingo's id).
    static JSONObject bingoById(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        JSONObject row = call.store.table("bingos").get(String.valueOf(call.intParam("value", -1)));
        if (row == null) {
            return Handler.fail(1, "宾果不存在");
        }
        return Handler.ok().put("data", bingoJson(call.store, row));
    }

    // type (1 hot, 2 newest, 3 own), last (own list: the smallest id already shown).
    static JSONObject moreBingos(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        int type = call.intParam("type", 0);
        if (type < 1 || type > 3) {
            return Handler.fail(1, "列表不存在");
        }
        List<JSONObject> rows = bingoList(call, type, call.longParam("last", Long.MAX_VALUE));
        return Handler.ok().put("data", bingoArray(call.store, rows, type == 3 ? BINGO_PAGE : BINGO_MORE_SIZE));
    }

    // name, desc, value (the 25 cell texts, each followed by ':'), showname ("1" shows the maker).
    static JSONObject createBingo(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String name = call.param("name", "").trim();
        String desc = call.param("desc", "").trim();
        String value = call.param("value", "");
        if (name.isEmpty() || name.length() > BINGO_TEXT_MAX) {
            return Handler.fail(1, "宾果名应为1到20个字");
        }
        if (desc.length() > BINGO_TEXT_MAX) {
            return Handler.fail(2, "描述不能超过20个字");
        }
        String[] cells = value.split(":", -1);
        // 25 texts and the empty rest after the last ':'.
        if (cells.length != 26 || !cells[25].isEmpty()) {
            return Handler.fail(3, "宾果需要25个格子");
        }
        JSONArray items = new JSONArray();
        StringBuilder all = new StringBuilder(name).append('\n').append(desc);
        for (int i = 0; i < 25; i++) {
            String cell = cells[i].trim();
            if (cell.isEmpty() || cell.length() > BINGO_TEXT_MAX) {
                return Handler.fail(4, "宾果" + (i + 1) + "应为1到20个字");
            }
            items.put(cell);
            all.append('\n').append(cell);
        }
        if (call.store.refusedWord(all.toString()) != null) {
            return Handler.fail(5, "含有法律不允许的内容");
        }
        int id = (int) call.store.nextId();
        call.store.table("bingos").put(String.valueOf(id), new JSONObject().put("id", id).put("openid", call.user.openid)
                .put("name", name).put("desc", desc).put("items", items).put("showname", "1".equals(call.param("showname")) ? 1 : 0)
                .put("count", 0).put("createtime", System.currentTimeMillis()));
        return Handler.ok();
    }

    // value (the bingo's id): the cells the caller picked when they got a bingo on it ([] if not yet).
    static JSONObject bingoResult(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        int bingo = call.intParam("value", -1);
        if (!call.store.table("bingos").containsKey(String.valueOf(bingo))) {
            return Handler.fail(1, "宾果不存在");
        }
        JSONObject result = call.store.table("bingo_results").get(call.user.openid + "|" + bingo);
        return Handler.ok().put("data", result == null ? new JSONArray() : result.getJSONArray("cells"));
    }

    // How many full lines (5 rows, 5 columns, 2 diagonals) the picked positions 0..24 make.
    public static int countLines(boolean[] picked) {
        int lines = 0;
        boolean diagonal = true;
        boolean antiDiagonal = true;
        for (int i = 0; i < 5; i++) {
            boolean row = true;
            boolean column = true;
            for (int j = 0; j < 5; j++) {
                row &= picked[i * 5 + j];
                column &= picked[j * 5 + i];
            }
            lines += (row ? 1 : 0) + (column ? 1 : 0);
            diagonal &= picked[i * 5 + i];
            antiDiagonal &= picked[i * 5 + 4 - i];
        }
        return lines + (diagonal ? 1 : 0) + (antiDiagonal ? 1 : 0);
    }

    // value (the bingo's id), cells (picked positions 0..24, each followed by ':'). The first
    // result of a user counts for the bingo; it cannot be sent again.
    static JSONObject doBingo(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        int bingo = call.intParam("value", -1);
        JSONObject row = call.store.table("bingos").get(String.valueOf(bingo));
        if (row == null) {
            return Handler.fail(1, "宾果不存在");
        }
        String key = call.user.openid + "|" + bingo;
        if (call.store.table("bingo_results").containsKey(key)) {
            return Handler.fail(2, "已经Bingo过了");
        }
        boolean[] picked = new boolean[25];
        JSONArray cells = new JSONArray();
        for (String part : call.param("cells", "").split(":")) {
            if (part.isEmpty()) {
                continue;
            }
            int cell;
            try {
                cell = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return Handler.fail(3, "格子有误");
            }
            if (cell < 0 || cell >= 25 || picked[cell]) {
                return Handler.fail(3, "格子有误");
            }
            picked[cell] = true;
            cells.put(cell);
        }
        if (countLines(picked) == 0) {
            return Handler.fail(4, "五个连成一线才能Bingo！");
        }
        call.store.table("bingo_results").put(key, new JSONObject().put("openid", call.user.openid).put("bingo", bingo)
                .put("cells", cells).put("time", System.currentTimeMillis()));
        row.put("count", row.getInt("count") + 1);
        return Handler.ok();
    }
}
