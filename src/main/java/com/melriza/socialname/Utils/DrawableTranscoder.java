package com.melriza.socialname.Utils;

/**
 * Turns a loaded resource into the one the view shows (Glide's bitmap to drawable transcoder).
 */
public interface DrawableTranscoder {
    ResourceHolder transcode(ResourceHolder resource, LoadOptions options);
}
