package com.melriza.socialname.Utils;

import android.content.Context;

/**
 * Stands in for the QQ open SDK's version check of the installed QQ.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** -1 when QQ is missing or older than version, 0 when it is that version, 1 when newer. */
    public static int compareQqVersion(Context context, String version) {
        if (AppContext.isQqVersionBelow(context, version)) {
            return -1;
        }
        // Not below version, and not below the next patch level: newer.
        String[] parts = version.split("\\.");
        parts[parts.length - 1] = String.valueOf(Integer.parseInt(parts[parts.length - 1]) + 1);
        return AppContext.isQqVersionBelow(context, String.join(".", parts)) ? 0 : 1;
    }
}
