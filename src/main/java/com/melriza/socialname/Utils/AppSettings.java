package com.melriza.socialname.Utils;

import android.content.Intent;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

/**
 * App settings and small shared helpers: dark mode, the extras of the web page screen, list
 * diffing, and the action notices of the action notice screen.
 */
public final class AppSettings {
    /** Extras read by the web page screen. */
    public static final String WEB_URL = "url";
    public static final String WEB_TITLE = "title";

    /** Dark mode is on (setting "darkmode" = "1"). */
    public static boolean darkMode;
    /** Action notices loaded so far (/user/action), and the row count shown before the last load. */
    public static ArrayList<ActionNotice> actions = new ArrayList<>();
    public static int actionsShown;

    private AppSettings() {
    }

    /** Makes intent open the web page screen on url under title. */
    public static void setWebInfo(Intent intent, String url, String title) {
        intent.putExtra(WEB_URL, url);
        intent.putExtra(WEB_TITLE, title);
    }

    public static DiffUtil.DiffResult calculateDiff(DiffUtil.Callback callback) {
        return DiffUtil.calculateDiff(callback);
    }

    public static ArrayList<ActionNotice> getActionNotices() {
        return actions;
    }

    /** A character the Data Matrix mode being encoded cannot hold. */
    public static void rejectCharacter(char c) {
        String hex = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + "0000".substring(hex.length()) + hex + ')');
    }

    /** The Data Matrix mode to go on in from pos of msg (see DecoderBitStream.lookAhead). */
    public static int lookAhead(String msg, int pos, int currentMode) {
        return DecoderBitStream.lookAhead(msg, pos, currentMode);
    }

    /** A task's final state as a result: a Throwable becomes a failure, anything else the value. */
    public static LoadResult toResult(Object state) {
        return state instanceof Throwable ? new LoadResult((Throwable) state) : new LoadResult(state);
    }
}
