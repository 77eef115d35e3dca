package com.melriza.socialname.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * The app's HTTP calls. A path is sent to the server at the base address, the setting sn.base
 * (a system property); params go in the query of a GET and in the form of a POST. The reply
 * reaches the callback on OkHttp's thread.
 */
public abstract class HttpClient {

    /** A channel's anonymous-posting options (/channel/getanoncfg), its current option, and the one picked. */
    public static java.util.ArrayList<ItemModel> anonOptions = new java.util.ArrayList<>();
    public static int anonSetting;
    public static int selectedAnonId;

    public static String baseUrl() {
        return System.getProperty("sn.base", "http://localhost:8080");
    }

    public static void get(String path, Map<String, String> params, FailureListener callback) {
        Request.Builder builder = new Request.Builder();
        prepare(builder, path, params);
        attachParams(builder, baseUrl() + path, params);
        FriendsState.getNetClient().newCall(builder.build()).enqueue(callback);
    }

    public static void post(String path, Map<String, String> params, FailureListener callback) {
        Request.Builder builder = new Request.Builder();
        prepare(builder, path, params);
        post(builder, baseUrl() + path, params);
        FriendsState.getNetClient().newCall(builder.build()).enqueue(callback);
    }

    public static void request(String path, Map<String, String> params, FailureListener callback) {
        post(path, params, callback);
    }

    public static void send(String path, Map<String, String> params, FailureListener callback) {
        post(path, params, callback);
    }

    /** Puts text on the clipboard under label. */
    public static void copyText(android.content.Context context, String label, String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(label, text));
    }

    /** Adds the headers every call carries: the token, the signature and Connection: close. */
    public static void prepare(Request.Builder builder, String path, Map<String, String> params) {
        long now = System.currentTimeMillis() / 1000L;
        String token = AppState.token;
        builder.addHeader("X-T", token == null ? "" : token);
        builder.addHeader("Connection", "close");
        builder.addHeader("X-S", sign((int) (now % 4L), path, String.valueOf(now), params));
    }

    /** Makes the request a POST of the params as a form to url. */
    public static void post(Request.Builder builder, String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        builder.url(url).post(form.build());
    }

    /** Makes the request a GET of url with the params in its query. */
    public static void attachParams(Request.Builder builder, String url, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.url(urlBuilder.build()).get();
    }

    /**
     * The X-S signature: a SHA-256 digest, in hex, of the variant, the path, the time and the
     * params in key order.
     */
    public static String sign(int variant, String path, String time, Map<String, String> params) {
        StringBuilder text = new StringBuilder().append(variant).append(path).append(time);
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
                text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shares a picture out: a bitmap goes to a WeChat chat ("wx"); a JPEG file at path goes to QQ
     * ("qq") or QZone ("qzone") through the QQ SDK, whose download dialog shows where QQ is missing.
     */
    public static void shareImage(android.app.Activity activity, android.graphics.Bitmap bitmap, String path, String target) {
        if (bitmap != null) {
            if (WxApiHolder.api == null) {
                WxApiHolder.register(activity);
            }
            com.tencent.mm.opensdk.modelmsg.WXMediaMessage message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(
                    new com.tencent.mm.opensdk.modelmsg.WXImageObject(bitmap));
            message.thumbData = AlterUploader.compressThumbnail(bitmap);
            com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
            req.transaction = "img" + System.currentTimeMillis();
            req.message = message;
            req.scene = com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
            WxApiHolder.api.sendReq(req);
        } else if (AlterUploader.qqClient != null) {
            android.os.Bundle params = new android.os.Bundle();
            // 5: a picture only; cflag 1 opens QZone instead of a chat.
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", path);
            params.putString("appName", AppContext.getAppName(activity));
            if ("qzone".equals(target)) {
                params.putInt("cflag", 1);
            }
            new QqSharer(AlterUploader.qqClient.auth.token).shareToQq(activity, params, new ShareResultListener());
        }
    }

    /** Runs each task at once on the calling thread. */
    public static java.util.concurrent.Executor executor() {
        return Runnable::run;
    }

    /**
     * A future that resolver completes: it gets the completer at once; if it throws, the future
     * fails.
     */
    public static ListenableFuture lazy(ResultCallback resolver) {
        ResultFuture future = new ResultFuture();
        CaptureError completer = new CaptureError(future);
        try {
            resolver.runWithTag(completer);
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    /** Reads the asset called name; the result holds its bytes or the read error. */
    public static LoadResult loadFromName(android.content.Context context, String name) {
        try (java.io.InputStream in = context.getAssets().open(name)) {
            return new LoadResult(readAll(in));
        } catch (java.io.IOException e) {
            return new LoadResult(e);
        }
    }

    /** Reads the file at path; the result holds its bytes or the read error. */
    public static LoadResult loadFromPath(android.content.Context context, String path) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return new LoadResult(readAll(in));
        } catch (java.io.IOException e) {
            return new LoadResult(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
