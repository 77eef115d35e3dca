package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * App-wide session state: the login token, the upload tickets of the last /file/token reply, the
 * screen in front and its page id, the sensitive-word list and the search results.
 */
public final class AppState {
    /** The session token sent as X-T; the /file/token reply stores its token here too. */
    public static String token;
    /** Object names for the pictures of the current upload, from /file/token. */
    public static ArrayList<String> tickets;
    /** The activity that started last; screens compare it with themselves before acting. */
    public static BaseActivity currentActivity;
    /** The page id the front screen set in onStart (e.g. 12 Home, 39 channel home). */
    public static int currentPage;
    /** Sensitive words, one a line of the sw file; null until loaded. */
    public static ArrayList<String> swList;
    /** Openid that a friend request from the search screen goes to. */
    public static String pendingFriendId;
    public static ArrayList<UserInfo> searchResults;

    private AppState() {
    }

    /** False when the text contains any word of swList; true while the list is not loaded. */
    public static boolean isAllowed(String text) {
        ArrayList<String> words = swList;
        if (text == null || words == null) {
            return true;
        }
        for (String word : words) {
            if (!word.isEmpty() && text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Widens a name hash to the long id of a picture folder. */
    public static long hashToLong(int hash) {
        return hash;
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /** The picture at a picked path (a file or a content uri); null if it can't be read. */
    public static Bitmap decodePicked(Context context, String path) {
        try {
            if (isContentUri(path)) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    /** Returns value; throws a NullPointerException when it is null. */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }

    /** Same as requireNonNull. */
    public static <T> T checkNotNull(T value) {
        return requireNonNull(value);
    }

    /** Keeps the application context of context (ArgChecks.appContext). */
    public static void init(android.content.Context context) {
        ArgChecks.appContext = context.getApplicationContext();
    }
}
