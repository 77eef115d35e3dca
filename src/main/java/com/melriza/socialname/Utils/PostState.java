package com.melriza.socialname.Utils;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Feed state: the own post list, posts opened in popups by key, the counters of /user/notice, the
 * friends' updates, the picture viewer's input and the flags between the home screen and others.
 */
public final class PostState {
    /** Posts opened in action/reply popups, by the popup's key. */
    public static HashMap<Long, PostData> posts = new HashMap<>();
    /** The key of the popup in front. */
    public static long currentKey;
    /** The own feed (/post/me), and the list a full reload fills before it replaces it. */
    public static ArrayList<PostData> myPosts = new ArrayList<>();
    public static ArrayList<PostData> newMyPosts = new ArrayList<>();
    /** A full reload was asked for; while loadingMe, /post/me is asked from the top. */
    public static boolean reloadMe;
    public static boolean loadingMe;
    /** Feed size before the last load-more. */
    public static int loadedCount;
    public static HashMap<Object, Object> postCache = new HashMap<>();

    /** Counters of /user/notice. */
    public static int actionCount;
    public static String actionAvatar;
    public static int informCount;
    public static int msgCount;
    public static int askCount;
    public static int watchCount;
    public static int newPostCount;
    public static int newInteractCount;
    public static int friendCount;
    /** Every friend (with its last update), and the recent ones shown on the home strip. */
    public static ArrayList<UserFriendUpdate> friends = new ArrayList<>();
    public static ArrayList<UserFriendUpdate> recentFriendsUpdates = new ArrayList<>();
    /** The list the home strip shows. */
    public static ArrayList<UserFriendUpdate> friendUpdates = new ArrayList<>();

    /** Pictures for the viewer, the one to open at, and a pager to keep in step with it. */
    public static String[] picPaths;
    public static String selectedPic;
    public static ViewPager2 viewPager;

    /** The reply a new reply answers, the reply long-pressed, and the tag a reply popup shows. */
    public static Reply replyTarget;
    public static Reply pendingAction;
    public static TagInfo currentTag;

    /** The post being published keeps uploading after the editor closed. */
    public static boolean uploadInBackground;
    /** The own profile changed: the home screen asks /profile again. */
    public static boolean refreshProfile;

    private PostState() {
    }
}
