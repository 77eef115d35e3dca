package com.melriza.socialname.Utils;

public class log {
    /**
     * Passes the string unchanged to Logger2.debugLog.
     */
    public static void debug(String str) {
        Logger2.debugLog(str);
    }
}
