package com.melriza.socialname.Utils;

/**
 * Library remnant (a picked or previewed media item): its path and MIME type.
 */
public class MediaItem {
    public String path;
    public String mimeType;
}
