// Part of the stand-in backend (see StandInServer): upload tickets, remote config and the usage log.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonEndpoints {

    public static void register(StandInServer server) {
        server.register("/file/token", CommonEndpoints::fileToken);
        server.register("/cfg", CommonEndpoints::config);
        server.register("/log", CommonEndpoints::log);
    }

    // num fresh object keys for the picture bucket plus credentials to upload them. The caller's
    // token comes back unchanged (the app stores it as its token); no login is needed, because
    // registering uploads the avatar first.
    static JSONObject fileToken(ApiCall call) throws Exception {
        int num = Math.max(0, Math.min(call.intParam("num", 1), 20));
        JSONArray tickets = new JSONArray();
        for (int i = 0; i < num; i++) {
            tickets.put(call.store.newTicket());
        }
        Store.Sts sts = call.store.newSts();
        return Handler.ok()
                .put("token", call.token)
                .put("tickets", tickets)
                .put("key", sts.key())
                .put("secret", sts.secret())
                .put("sectoken", sts.securityToken());
    }

    // The app reads ic, sw (word list version), v (latest app version) and t (the version step).
    static JSONObject config(ApiCall call) throws Exception {
        Store store = call.store;
        return Handler.ok()
                .put("ic", store.ic)
                .put("sw", store.wordsVersion)
                .put("v", store.latestVersion)
                .put("t", store.versionStep);
    }

    static JSONObject log(ApiCall call) throws Exception {
        String who = call.user == null ? "-" : call.user.openid;
        call.store.logValues.add(who + " " + call.param("value", ""));
        return Handler.ok();
    }
}
