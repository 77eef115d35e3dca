package com.melriza.socialname.Utils;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The camera contract of the home screen: takes a picture into the given Uri and answers whether
 * one was saved (androidx TakePicture).
 */
public final class PhotoContract extends ActivityResultContracts.TakePicture {
    public final int mode;

    public PhotoContract(int mode) {
        this.mode = mode;
    }
}
