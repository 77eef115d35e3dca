package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The feed post being written and then published: its text, tag, the picked pictures with their
 * loaded bitmaps and prepared JPEG bytes, or a single cover bitmap (a photo just taken).
 */
public final class PicUploadState {
    public static String content;
    public static SelfContentTag selectedTag;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /** Bitmaps and compressed bytes by picture path. */
    public static HashMap<String, Bitmap> bitmaps = new HashMap<>();
    public static HashMap<String, byte[]> bitmapBytes = new HashMap<>();
    public static Bitmap coverBitmap;

    private PicUploadState() {
    }

    /** Drops the draft; a background upload of it is over too. */
    public static void clear() {
        content = null;
        selectedTag = null;
        imagePaths.clear();
        bitmaps.clear();
        bitmapBytes.clear();
        coverBitmap = null;
        PostState.uploadInBackground = false;
    }
}
