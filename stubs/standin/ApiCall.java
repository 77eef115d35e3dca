// Part of the stand-in backend (see StandInServer): what a Handler gets for one request.
package standin;

import java.util.Map;

public class ApiCall {
    public final String method;
    public final String path;
    // Query and form-body parameters (the body wins on a clash).
    public final Map<String, String> params;
    // The X-T header as sent ("" when absent), and the user it belongs to (null when unknown).
    public final String token;
    public final Store.User user;
    public final Store store;
    public final StandInServer server;

    public ApiCall(String method, String path, Map<String, String> params, String token, Store.User user,
                   Store store, StandInServer server) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.token = token;
        this.user = user;
        this.store = store;
        this.server = server;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public long longParam(String name, long fallback) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
