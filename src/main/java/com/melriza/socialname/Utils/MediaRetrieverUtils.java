/*
 * Passes a MediaDataSource to a MediaMetadataRetriever, so metadata is read from that source
 * instead of a file or URI.
 */
package com.melriza.socialname.Utils;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverUtils {
    public static void setDataSource(MediaMetadataRetriever mmr, MediaDataSource mediaDataSource) {
        mmr.setDataSource(mediaDataSource);
    }
}
