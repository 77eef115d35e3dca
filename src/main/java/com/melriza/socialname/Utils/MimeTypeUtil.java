/*
 * Tests a picker choose mode for the video and audio kinds by plain equality.
 */
package com.melriza.socialname.Utils;

/**
 * The picker's media kinds: 0 all, 1 images, 2 videos, 3 audio.
 */
public final class MimeTypeUtil {
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private MimeTypeUtil() {
    }

    /**
     * Only 2 counts as video; 0 (all) and 1 (images) return false here.
     */
    public static boolean isVideo(int chooseMode) {
        return chooseMode == TYPE_VIDEO;
    }

    public static boolean isAudio(int chooseMode) {
        return chooseMode == TYPE_AUDIO;
    }
}
