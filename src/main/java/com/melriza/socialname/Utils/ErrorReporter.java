package com.melriza.socialname.Utils;

import java.io.IOException;

/**
 * Failure reporting of the reply callbacks (logged), a null check of list items, and the section
 * titles of the bingo home (kind 1 hot, 2 newest, 3 mine).
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Object failure) {
        if (failure instanceof Throwable) {
            ReplyModeHelper.logException((Throwable) failure);
        } else {
            Logger2.error(String.valueOf(failure));
        }
    }

    public static void reportError(IOException e) {
        ReplyModeHelper.logException(e);
    }

    /** A failed notice-count request; the counts keep their last values. */
    public static void reportNoticeError(IOException e) {
        Logger2.error("notice update failed: " + e);
    }

    /** Throws NullPointerException for a missing item. */
    public static void checkItem(Object item) {
        if (item == null) {
            throw new NullPointerException("item");
        }
    }

    public static String getTitle(int kind) {
        return switch (kind) {
            case 1 -> "热门宾果";
            case 2 -> "最新宾果";
            case 3 -> "我的宾果";
            default -> "";
        };
    }

    public static String getSubtitle(int kind) {
        return switch (kind) {
            case 1 -> "大家都在玩";
            case 2 -> "刚刚发布";
            case 3 -> "我创建的";
            default -> "";
        };
    }
}
