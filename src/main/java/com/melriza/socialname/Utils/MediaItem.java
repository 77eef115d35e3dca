package com.melriza.socialname.Utils;

/**
 * Library remnant (a picked or previewed media item): its path, MIME type and size.
 */
public class MediaItem {
    public String path;
    public String mimeType;
    // Pixel size; 0 while not known.
    public int width;
    public int height;
}
