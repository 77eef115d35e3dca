package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The channel post being written and then sent by the channel screens (text, anonymity, picked
 * pictures with their bitmaps and bytes, send state), and a new channel avatar just cropped.
 */
public final class AvatarHolder {
    public static String postContent;
    public static boolean anonymous;
    public static ArrayList<String> picPaths = new ArrayList<>();
    /** Bitmaps and compressed bytes by picture path. */
    public static HashMap<String, Bitmap> bitmaps = new HashMap<>();
    public static HashMap<String, byte[]> bitmapBytes = new HashMap<>();
    /** The editor finished with a post to send; the screen below sends it on start. */
    public static boolean hasPendingPost;
    /** Set by the screen sending the post (1 channel Home, 2 channel home) until it is done. */
    public static int uploadState;
    /** The new avatar in the channel, shown by the channel profile until it reloads. */
    public static Bitmap pendingAvatar;

    private AvatarHolder() {
    }

    /** The events of a post's send, which the screen that started it handles from any page. */
    public static boolean isUploadEvent(EventType type) {
        return type == EventType.ChannelRequestPic || type == EventType.ChannelUploadPostPicSuccess
                || type == EventType.ChannelPostDone || type == EventType.ChannelPostFail;
    }

    /** Drops the post draft and its send state. */
    public static void reset() {
        postContent = null;
        anonymous = false;
        picPaths.clear();
        bitmaps.clear();
        bitmapBytes.clear();
        hasPendingPost = false;
        uploadState = 0;
    }
}
