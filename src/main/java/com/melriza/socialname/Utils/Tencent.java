package com.melriza.socialname.Utils;

import android.content.Context;

import java.util.Arrays;

/**
 * The QQ SDK entry object SNApp creates at start: one instance for the app, holding the file
 * provider authorities the SDK shares files through. d records that the user granted the SDK's
 * permissions (privacy consent); a(name, values) logs a named SDK event with its key/value pairs.
 */
public final class Tencent {
    public static boolean d;
    private static Tencent instance;

    public final Context context;
    /** File provider authorities, set right after creation. */
    public String b;

    private Tencent(Context context) {
        this.context = context;
    }

    /** The app's one instance, made on the first call; null without a context. */
    public static synchronized Tencent c(Context context) {
        if (instance == null && context != null) {
            instance = new Tencent(context.getApplicationContext());
        }
        return instance;
    }

    public static void a(String name, Object[] values) {
        TencentLog.info("openSDK_LOG.Tencent", name + " " + Arrays.toString(values));
    }

    /** The SDK's login state; shares are made with its token (the app never logs in to QQ). */
    public final Auth auth = new Auth();

    public static final class Auth {
        public final ShareToken token = new ShareToken(null);
    }

    /** Records a call of one of the SDK's APIs. */
    public static void recordApiCall(String name) {
        a(name, new Object[0]);
    }
}
