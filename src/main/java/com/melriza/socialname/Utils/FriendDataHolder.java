package com.melriza.socialname.Utils;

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
}
