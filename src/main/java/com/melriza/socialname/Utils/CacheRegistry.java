package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Cached user profiles by openid (the own one under selfOpenId), the post lists of profile tag tabs,
 * and the hand-over state of the profile screen.
 */
public final class CacheRegistry {
    /** /profile replies by openid. */
    public static HashMap<String, UserProfile> profiles = new HashMap<>();
    /** The own openid, the key of the own profile in profiles. */
    public static String selfOpenId;
    /** Post lists of profile tag tabs, by buildKey(tag id, openid). */
    public static HashMap<String, ArrayList> cache = new HashMap<>();
    /** Profiles opened from the home screen this session. */
    public static HashSet<String> openedProfiles = new HashSet<>();

    /** The profile screen asks /profile again on its next start. */
    public static boolean needReload;
    /** An event kept for the profile screen, posted again when it starts. */
    public static EventType pendingEvent;
    /** The cropped picture the profile screen uploads as avatar or background. */
    public static Bitmap tmpBitmap;

    private CacheRegistry() {
    }

    /** The cache key of one user's tag tab, e.g. tag 7 of "abc" gives "abc#7". */
    public static String buildKey(long tagId, String openid) {
        return openid + "#" + tagId;
    }
}
