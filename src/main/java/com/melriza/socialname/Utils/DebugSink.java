package com.melriza.socialname.Utils;

/**
 * How long ago a time (epoch milliseconds) was: "刚刚", "N分钟前", "N小时前", "N天前", or "30d+" from 30
 * days on.
 */
public final class DebugSink {
    private DebugSink() {
    }

    public static String formatAge(long time) {
        long age = Math.max(0L, System.currentTimeMillis() - time);
        long minutes = age / 60000L;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        return "30d+";
    }
}
