package com.melriza.socialname.Utils;

/**
 * Library remnant: receives the measured size of the image shown at position of a preview.
 */
public final class ImageSizeCallback {
    public final int position;
    public final ChatPresenter preview;

    public ImageSizeCallback(int position, ChatPresenter preview) {
        this.position = position;
        this.preview = preview;
    }
}
