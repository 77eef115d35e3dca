package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * The story being viewed: the user it belongs to and their story posts (/user/story).
 */
public final class ClassRegistry {
    public static String openId;
    public static String userName;
    public static String avatarUrl;
    public static ArrayList<PostData> stories = new ArrayList<>();

    private ClassRegistry() {
    }
}
