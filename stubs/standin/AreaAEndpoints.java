// Part of the stand-in backend (see StandInServer): start and account. The session check
// (/user/connect), the SMS code and login, registration, the school list and the example
// accounts of the registration screen, feedback and account cancellation.
package standin;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaAEndpoints {
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final int IN_CANCELLATION = 4009;

    // Schools the picker lists; kept in the store as rows {id, name}.
    static final String[] SCHOOLS = {"北京大学", "清华大学", "复旦大学", "上海交通大学", "浙江大学", "南京大学",
            "中山大学", "武汉大学", "华中科技大学", "四川大学", "北京师范大学", "南开大学"};

    public static void register(StandInServer server) {
        Map<String, JSONObject> schools = server.store().table("schools");
        for (String name : SCHOOLS) {
            long id = server.store().nextId();
            schools.put(String.valueOf(id), new JSONObject(Map.of("id", id, "name", name)));
        }
        server.register("/user/connect", AreaAEndpoints::connect);
        server.register("/user/sms", AreaAEndpoints::sms);
        server.register("/user/login", AreaAEndpoints::login);
        server.register("/user/reg", AreaAEndpoints::reg);
        server.register("/user/accounteg", AreaAEndpoints::accountExamples);
        server.register("/user/schools", AreaAEndpoints::schools);
        server.register("/user/suggest", AreaAEndpoints::suggest);
        server.register("/user/unreg", AreaAEndpoints::unregister);
    }

    // Accounts whose cancellation is pending, by openid ({time}).
    static Map<String, JSONObject> cancellations(Store store) {
        return store.table("unreg");
    }

    // status 0: a known user; 1: logged in but still to register; 4008: the token is unknown.
    static JSONObject connect(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        return call.user.name.isEmpty() ? Handler.fail(1, "请完成注册") : Handler.ok();
    }

    // "Sends" a 4-digit code to phone (the store prints it).
    static JSONObject sms(ApiCall call) throws Exception {
        String phone = call.param("phone", "");
        if (!PHONE.matcher(phone).matches()) {
            return Handler.fail(1, "请输入正确的手机号");
        }
        call.store.sendSmsCode(phone);
        return Handler.ok().put("msg", "验证码已发送");
    }

    // phone + code: a new session token; status 0 for a registered user, 1 for one still to
    // register (a new phone makes a new user). An account in cancellation gets 4009 and keeps its
    // code; sent again with stopunreg=1, the cancellation ends and the login goes through.
    static JSONObject login(ApiCall call) throws Exception {
        String phone = call.param("phone", "");
        String code = call.param("code", "");
        if (!PHONE.matcher(phone).matches()) {
            return Handler.fail(1001, "请输入正确的手机号");
        }
        if (!code.equals(call.store.smsCodes.get(phone))) {
            return Handler.fail(1002, "验证码错误或已过期");
        }
        Store.User user = call.store.userByPhone(phone);
        if (user != null && cancellations(call.store).containsKey(user.openid)) {
            if (!"1".equals(call.param("stopunreg"))) {
                return Handler.fail(IN_CANCELLATION, "您正在注销流程中");
            }
            cancellations(call.store).remove(user.openid);
        }
        call.store.checkSmsCode(phone, code);
        if (user == null) {
            user = call.store.newUser(phone);
        }
        String token = call.store.newToken(user);
        return new JSONObject().put("status", user.name.isEmpty() ? 1 : 0).put("msg", "ok").put("token", token);
    }

    // Registers the session's user: name (1-12 characters, no refused word), school (may be ""),
    // avatar = the key of a picture uploaded with a /file/token ticket.
    static JSONObject reg(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        String name = call.param("name", "").trim();
        String avatar = call.param("avatar", "");
        if (name.isEmpty() || name.length() > 12) {
            return Handler.fail(1, "昵称长度应为1到12个字");
        }
        if (call.store.refusedWord(name) != null) {
            return Handler.fail(2, "昵称不符合规定");
        }
        if (!call.store.tickets.contains(avatar) || !call.store.objects.containsKey(avatar)) {
            return Handler.fail(3, "头像上传失败，请重试");
        }
        call.user.name = name;
        call.user.school = call.param("school", "");
        call.user.avatar = avatar;
        return Handler.ok().put("msg", "注册成功");
    }

    // Registered users shown as examples on the registration screen: name and avatar address.
    static JSONObject accountExamples(ApiCall call) throws Exception {
        JSONArray data = new JSONArray();
        for (Store.User user : call.store.users.values()) {
            if (!user.name.isEmpty() && !user.avatar.isEmpty() && data.length() < 10) {
                data.put(new JSONObject().put("openid", user.openid).put("name", user.name)
                        .put("avatar", call.server.objectUrl(user.avatar)));
            }
        }
        return Handler.ok().put("data", data);
    }

    static JSONObject schools(ApiCall call) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject school : call.store.table("schools").values()) {
            data.put(school);
        }
        return Handler.ok().put("data", data);
    }

    // Feedback of the session's user ("" when not logged in).
    static JSONObject suggest(ApiCall call) throws Exception {
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            return Handler.fail(1, "请输入反馈内容");
        }
        long id = call.store.nextId();
        call.store.table("suggestions").put(String.valueOf(id), new JSONObject().put("id", id)
                .put("openid", call.user == null ? "" : call.user.openid).put("content", content)
                .put("time", System.currentTimeMillis()));
        return Handler.ok().put("msg", "我们已收到您的反馈");
    }

    // Starts the cancellation of the session's account and ends all its sessions; logging in again
    // (with stopunreg=1) ends the cancellation.
    static JSONObject unregister(ApiCall call) throws Exception {
        if (call.user == null) {
            return Handler.expired();
        }
        cancellations(call.store).put(call.user.openid, new JSONObject().put("time", System.currentTimeMillis()));
        call.store.tokens.values().removeIf(openid -> openid.equals(call.user.openid));
        return Handler.ok();
    }
}
