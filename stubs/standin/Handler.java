// Part of the stand-in backend (see StandInServer): one API endpoint.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

public interface Handler {

    // Called with the store locked, so handlers need no locking of their own. The reply gets
    // status 0 and msg "ok" where it has none.
    JSONObject handle(ApiCall call) throws Exception;

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 0).put("msg", "ok");
    }

    static JSONObject fail(int status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    // The reply to a call without a known token: the app then goes back to the login.
    static JSONObject expired() throws JSONException {
        return fail(4008, "登录已过期，请重新登录");
    }
}
