package com.melriza.socialname;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The tests' own calls to the stand-in server, made over HTTP as the app makes them: users and
 * their ties set up before the app is started, as other phones would have made them.
 */
final class StandInCalls {
    private final StandInServer server;

    StandInCalls(StandInServer server) {
        this.server = server;
    }

    /** One call of the API as the given session (none if null), with a form body; its JSON reply. */
    JSONObject api(String token, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("X-T", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The session token of a phone that logged in with the SMS code; a new phone is still to register. */
    String logIn(String phone) throws Exception {
        api(null, "/user/sms", "phone", phone);
        return api(null, "/user/login", "phone", phone, "code", server.store().smsCodes.get(phone)).getString("token");
    }

    /** A user signed up as the app does it: SMS login, an avatar uploaded to OSS, registration. */
    String signUp(String phone, String name) throws Exception {
        String token = logIn(phone);
        JSONObject ticket = api(token, "/file/token", "num", "1");
        String key = ticket.getJSONArray("tickets").getString(0);
        upload(key, ticket.getString("sectoken"), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        assertEquals(0, api(token, "/user/reg", "name", name, "school", "", "avatar", key).getInt("status"));
        return token;
    }

    /** Puts these bytes into the bucket under a ticket's key, with the security token of its reply. */
    void upload(String key, String securityToken, byte[] data) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(server.objectUrl(key)).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("x-oss-security-token", securityToken);
        try (OutputStream out = put.getOutputStream()) {
            out.write(data);
        }
        assertEquals(200, put.getResponseCode());
    }

    /** The app's stored preferences as a phone keeps them between starts. */
    static void stored(String privacy, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SNdata", Context.MODE_PRIVATE).edit()
                .putString("privacy", privacy).putString("token", token).commit();
    }
}
