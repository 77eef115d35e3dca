package com.melriza.socialname.Utils;

import java.util.ArrayList;

/**
 * The friend whose new posts are being shown (the row tapped on the home strip) and those posts
 * (/post/fu).
 */
public final class FriendUpdateHolder {
    public static UserFriendUpdate current;
    public static ArrayList<PostData> posts = new ArrayList<>();

    private FriendUpdateHolder() {
    }
}
