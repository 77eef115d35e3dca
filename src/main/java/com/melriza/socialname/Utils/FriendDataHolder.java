package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melriza.socialname.R;

import java.util.ArrayList;

/**
 * Friend screens' state: the user found by a SUID or secret search, the friend requests and
 * channel invitations (/user/loadfr), and the own SUID settings (/user/loadsuid).
 */
public final class FriendDataHolder {
    /** The user a search found; null before a search and when nothing was found. */
    public static UserFriendUpdate currentUser;
    public static ArrayList<FriendRequest> friendRequests;
    /** Null when the user has no SUID yet. */
    public static SmidData smidData;
    /** The read permissions the picker asked for last (empty once handled). */
    public static String[] currentRequestPermissions = new String[0];

    private FriendDataHolder() {
    }

    /** A SUID is one word: not empty and without spaces. */
    public static boolean isValidSuid(String suid) {
        if (suid == null || suid.isEmpty()) {
            return false;
        }
        for (int i = 0; i < suid.length(); i++) {
            if (Character.isWhitespace(suid.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The QQ SDK's check before a share (api names it): true, and logged, while the user has not
     * agreed to the SDK's use of their data (Tencent.d), so the share is not made.
     */
    public static boolean isRejected(String api, ShareResultListener listener) {
        if (!Tencent.d) {
            ShareLog.logError("openSDK_LOG", api + ": the user has not agreed to the QQ SDK's privacy terms");
            return true;
        }
        return false;
    }

    /** Throws NullPointerException with message when reference is null. */
    public static Object checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Throws IllegalStateException with message (may be null) unless expression holds. */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * The avatar frame of a friend-update row by its bgtype: 1 a blue ring, 2 a gray ring; 0 and
     * any other type no frame.
     */
    public static Drawable buildBackground(Context context, int bgType) {
        switch (bgType) {
            case 1:
                return context.getDrawable(R.drawable.bk_corner_100_color_blue);
            case 2:
                return context.getDrawable(R.drawable.bk_corner_100_color_bkgray);
            default:
                return null;
        }
    }

    /**
     * The permissions that reading media of chooseMode needs (1 images, 2 video, 3 audio, else
     * images and video); before API 33 the one storage permission. They are kept as the current
     * request.
     */
    public static String[] getReadPermissions(Context context, int chooseMode) {
        String[] permissions;
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (chooseMode == 1) {
                permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
            } else if (chooseMode == 2) {
                permissions = new String[]{"android.permission.READ_MEDIA_VIDEO"};
            } else if (chooseMode == 3) {
                permissions = new String[]{"android.permission.READ_MEDIA_AUDIO"};
            } else {
                permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
            }
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        currentRequestPermissions = permissions;
        return permissions;
    }
}
