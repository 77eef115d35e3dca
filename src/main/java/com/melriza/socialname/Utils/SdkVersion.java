/*
 * Reads the platform API level by reflection once, at class load. SDK_INT stays null when
 * Build.VERSION or its SDK_INT field is unavailable, is not an Integer, or is not positive.
 */
package com.melriza.socialname.Utils;

public abstract class SdkVersion {
    public static final Integer SDK_INT;

    static {
        Integer num;
        Integer num2 = null;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            num = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable th) {
            num = null;
        }
        if (num != null && (num.intValue() > 0)) {
            num2 = num;
        }
        SDK_INT = num2;
    }
}
