package com.melriza.socialname.Utils;

/**
 * Turns image bytes into the data type an image loader reads (Glide's byte array converter).
 */
public interface ByteArrayConverter {
    Class getDataClass();

    Object convert(byte[] data);
}
