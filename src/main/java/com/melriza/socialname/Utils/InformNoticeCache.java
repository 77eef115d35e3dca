package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * The inform notices loaded by the notice screen (/user/inotice), and the row count shown before
 * the last load.
 */
public final class InformNoticeCache {
    public static ArrayList<NoticeItem> listcache = new ArrayList<>();
    public static int count;

    private InformNoticeCache() {
    }
}
