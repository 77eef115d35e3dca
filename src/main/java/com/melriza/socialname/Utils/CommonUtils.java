package com.melriza.socialname.Utils;

import android.util.Log;

/**
 * Small text and logging helpers of the library code.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatValue(String text, Object value) {
        return text + value;
    }

    public static void printError(Throwable e) {
        Log.e("CommonUtils", String.valueOf(e), e);
    }
}
