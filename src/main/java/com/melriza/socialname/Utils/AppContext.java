package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the QQ share code in the ask box screen: text and url checks, the app name and the
 * installed QQ version.
 */
public final class AppContext {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private AppContext() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A path of an existing local file. */
    public static boolean isValidPath(String path) {
        return path != null && new File(path).exists();
    }

    /** The first max characters of text. */
    public static String truncate(int max, String text) {
        return text.length() <= max ? text : text.substring(0, max);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? null : label.toString();
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when QQ is missing or older than version (dotted numbers, e.g. "4.6.0"). */
    public static boolean isQqVersionBelow(Context context, String version) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        if (info.versionName == null) {
            return true;
        }
        String[] have = info.versionName.split("\\.");
        String[] want = version.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int a = i < have.length ? leadingNumber(have[i]) : 0;
            int b = i < want.length ? leadingNumber(want[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * The QQ SDK's path of a local image handed to QQ: the image copied into the app's external
     * files (where QQ may read it), or null when it cannot be copied.
     */
    public static String prepareImageUri(String appId, Context context, String path) {
        java.io.File dir = context.getExternalFilesDir("qqshare");
        if (dir == null || path == null) {
            return null;
        }
        java.io.File source = new java.io.File(path);
        java.io.File copy = new java.io.File(dir, source.getName());
        try (java.io.InputStream in = new java.io.FileInputStream(source);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (java.io.IOException e) {
            ShareLog.logException("openSDK_LOG", "prepareImageUri", e);
            return null;
        }
    }

    /** The QQ SDK's report data of a share, handed to QQ with it. */
    public static android.os.Bundle buildReportBundle(String accessToken, String actionType, String via, String result,
                                                      String appId, String shareType, String resultCode, String typeIndex, String stayTime) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("act_type", actionType);
        bundle.putString("via", via);
        bundle.putString("result", result);
        bundle.putString("appid", appId);
        bundle.putString("share_type", shareType);
        bundle.putString("result_code", resultCode);
        bundle.putString("type_index", typeIndex);
        bundle.putString("stay_time", stayTime);
        return bundle;
    }
}
