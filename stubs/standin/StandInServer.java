// Stand-in for the app's backend, which can't be had here: the JSON API under sn.base (plus /cfg and
// /log), the word list file under sn.assets, and the Aliyun OSS picture bucket "sn-pic" (PutObject /
// GetObject, path style) under sn.oss. Plain JDK HttpServer, state in memory (Store).
// API requests: GET or POST, params in the query or a form body (UTF-8); X-S is ignored, X-T names the
// user; the reply is JSON {"status": int, "msg": string, ...}, status 0 = success.
// Areas add endpoints with register(path, handler), from a register(StandInServer) method listed in start().
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

public class StandInServer {
    public static final String BUCKET = "sn-pic";

    private final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    // port 0 = a free port.
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        CommonEndpoints.register(server);
        AreaEEndpoints.register(server);
        AreaAEndpoints.register(server);
        AreaBEndpoints.register(server);
        AreaCEndpoints.register(server);
        AreaDEndpoints.register(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    // Points the app's addresses (system properties read by its HTTP layer) at the server.
    public static void pointAppAt(StandInServer server) {
        String base = server.baseUrl();
        System.setProperty("sn.base", base);
        System.setProperty("sn.cfg", base + "/cfg");
        System.setProperty("sn.assets", base + "/");
        System.setProperty("sn.log", base + "/log");
        // An IP endpoint that is no OSS host makes the SDK send path-style requests: <base>/sn-pic/<key>.
        System.setProperty("sn.oss", base);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    public void register(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // Where an uploaded picture is loaded from (keys are URL-safe: pic/<uuid>.jpg).
    public String objectUrl(String key) {
        return baseUrl() + "/" + BUCKET + "/" + key;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            int code;
            synchronized (store) {
                if (path.startsWith("/" + BUCKET + "/")) {
                    code = serveObject(ex, method, path.substring(BUCKET.length() + 2));
                } else if (path.matches("/sw_[^/]+\\.txt")) {
                    code = serveWords(ex, method, path.substring(4, path.length() - 4));
                } else {
                    code = serveApi(ex, method, path);
                }
            }
            System.out.println("[standin] " + method + " " + path + " -> " + code);
        } catch (Exception e) {
            System.out.println("[standin] " + method + " " + path + " failed: " + e);
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private int serveApi(HttpExchange ex, String method, String path) throws Exception {
        JSONObject reply;
        int code = 200;
        Handler handler = routes.get(path);
        if (!method.equals("GET") && !method.equals("POST")) {
            code = 405;
            reply = Handler.fail(405, "method not allowed: " + method);
        } else if (handler == null) {
            code = 404;
            reply = Handler.fail(404, "no such endpoint: " + path);
        } else {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = ex.getRequestHeaders().getFirst("X-T");
            token = token == null ? "" : token;
            ApiCall call = new ApiCall(method, path, params, token, store.userByToken(token), store, this);
            try {
                reply = handler.handle(call);
                if (!reply.has("status")) {
                    reply.put("status", 0);
                }
                if (!reply.has("msg")) {
                    reply.put("msg", reply.getInt("status") == 0 ? "ok" : "error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                reply = Handler.fail(500, e.toString());
            }
        }
        send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        return code;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // The word list as UTF-8 text, one word a line; only the version /cfg names exists.
    private int serveWords(HttpExchange ex, String method, String version) throws IOException {
        if (!method.equals("GET")) {
            send(ex, 405, "text/plain; charset=utf-8", new byte[0]);
            return 405;
        }
        if (!version.equals(store.wordsVersion)) {
            send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
            return 404;
        }
        send(ex, 200, "text/plain; charset=utf-8", (String.join("\n", store.words) + "\n").getBytes(StandardCharsets.UTF_8));
        return 200;
    }

    // OSS PutObject / GetObject. The SDK counts 2xx as success and reads ETag and x-oss-request-id;
    // errors come as OSS XML. A put must carry a security token that /file/token handed out.
    private int serveObject(HttpExchange ex, String method, String key) throws Exception {
        String requestId = store.randomHex(12).toUpperCase(Locale.ROOT);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        if (method.equals("PUT")) {
            String sts = ex.getRequestHeaders().getFirst("x-oss-security-token");
            // A put is accepted on the security token alone. OSS also checks the request's
            // signature against the access key and secret, but this stub never reads the
            // Authorization header, so any token that /file/token handed out lets a put through.
            if (sts == null || !store.securityTokens.contains(sts)) {
                return ossError(ex, 403, "InvalidAccessKeyId", "The security token is not known.", requestId);
            }
            byte[] data = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String etag = "\"" + md5Hex(data) + "\"";
            store.objects.put(key, new Store.StoredObject(data, type == null ? "application/octet-stream" : type, etag));
            ex.getResponseHeaders().set("ETag", etag);
            send(ex, 200, null, new byte[0]);
            return 200;
        }
        if (method.equals("GET")) {
            Store.StoredObject object = store.objects.get(key);
            if (object == null) {
                return ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId);
            }
            ex.getResponseHeaders().set("ETag", object.etag());
            send(ex, 200, object.contentType(), object.data());
            return 200;
        }
        // Only PUT and GET are served. OSS also serves other object methods, such as HEAD and
        // DELETE, which get 405 MethodNotAllowed here.
        return ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed.", requestId);
    }

    private static int ossError(HttpExchange ex, int code, String error, String message, String requestId) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + error + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>" + BUCKET
                + "</HostId>\n</Error>\n";
        send(ex, code, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        return code;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
