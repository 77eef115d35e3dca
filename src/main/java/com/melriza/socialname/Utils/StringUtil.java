package com.melriza.socialname.Utils;

/**
 * String helpers of the QQ SDK parts.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String text, int number) {
        return text + number;
    }
}
