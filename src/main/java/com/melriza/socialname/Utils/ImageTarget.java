package com.melriza.socialname.Utils;

import android.graphics.drawable.Drawable;

/**
 * setCallback and setListener both take a RequestListener but are separate members.
 */
public interface ImageTarget extends ViewTarget {
    void setCallback(RequestListener request);
    public void setPlaceholder(Drawable drawable);
    public void setErrorDrawable(Drawable drawable);
    ImageData getImage();
    public void setLoadingDrawable(Drawable drawable);
    void setImage(ImageData resource);
    void setTag2(Object tag);
    void setListener(RequestListener requestListener);
}
