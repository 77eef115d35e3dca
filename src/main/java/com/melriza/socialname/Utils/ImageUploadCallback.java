package com.melriza.socialname.Utils;

/**
 * Told when the image of a QQ share is ready: code 0 and its local path, or a failure code.
 */
public interface ImageUploadCallback {
    void onImageUploaded(int code, String path);
}
