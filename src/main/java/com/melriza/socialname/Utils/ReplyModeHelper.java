package com.melriza.socialname.Utils;

/**
 * Helpers of the reply callbacks.
 */
public final class ReplyModeHelper {

    private ReplyModeHelper() {
    }

    /** Logs a failed request or a reply that could not be read. */
    public static void logException(Throwable e) {
        Logger2.error(String.valueOf(e));
    }

    /** A directory path and a name that starts with its own separator, e.g. "/sncache". */
    public static String joinPath(String dir, String name) {
        return dir + name;
    }

    /**
     * The ask box setting AlterUploader.setAskConfig changes, named as /askme/config returns it:
     * 0 asking from the profile, 1 asking through the link, 2 name shown in the link, 3 avatar as
     * the link's cover.
     */
    public static String modeToString(int configType) {
        switch (configType) {
            case 0:
                return "enablefriend";
            case 1:
                return "openlink";
            case 2:
                return "showname";
            case 3:
                return "linkbk_use_avatar";
            default:
                return String.valueOf(configType);
        }
    }

    /** The value AlterUploader.sendLog reports for a usage event: the event code itself. */
    public static int modeToValue(int eventCode) {
        return eventCode;
    }

    /**
     * A two-state setting as the server stores it: mode 1 (on) is 0, mode 2 (off) is 1, e.g. the
     * SUID privacy switch, which /user/loadsuid returns as its "a" value.
     */
    public static int encodeMode(int mode) {
        return mode - 1;
    }

    /** The hours of a time option label such as "12小时". */
    public static int readTime(android.widget.TextView view) {
        return leadingNumber(view.getText().toString());
    }

    /** The count of a count option label such as "25". */
    public static int readCount(android.widget.TextView view) {
        return leadingNumber(view.getText().toString());
    }

    private static int leadingNumber(String text) {
        int end = 0;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return Integer.parseInt(text.substring(0, end));
    }

    /** Throws NullPointerException for a missing element. */
    public static void validate(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** The title of a "more" list of bingos: the title of its bingo home section (1 hot, 2 new, 3 mine). */
    public static String titleFor(int type) {
        return ErrorReporter.getTitle(type);
    }

    /** The list /bg/more is asked for, given a bingo home section: the section's own number. */
    public static int requestFor(int type) {
        return type;
    }

    /**
     * The "mod" of a channel reply load (/channel/ldrp), from what triggered it: after sending a
     * reply (2) every newer reply is asked for (1), so the own one shows; otherwise one page (0).
     */
    public static int toMode(int trigger) {
        return trigger == 2 ? 1 : 0;
    }

    /** Appends name (e.g. "&title=") and the Base64 (with flags) of value's UTF-8 bytes to url. */
    public static void appendBase64Param(String value, int flags, StringBuilder name, StringBuffer url) {
        name.append(android.util.Base64.encodeToString(value.getBytes(java.nio.charset.StandardCharsets.UTF_8), flags));
        url.append(name);
    }

    /** Takes a fragment's view out of its parent once its exit animation ends. */
    public static void detach(androidx.fragment.app.Fragment fragment, android.view.View view) {
        android.view.ViewParent parent = view.getParent();
        if (parent instanceof android.view.ViewGroup) {
            if (FragmentManagerState.isLoggable(2)) {
                android.util.Log.v(FragmentManagerState.TAG, "Removing view " + view + " of fragment " + fragment);
            }
            ((android.view.ViewGroup) parent).removeView(view);
        }
    }

    /** prefix followed by the string form of value. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
