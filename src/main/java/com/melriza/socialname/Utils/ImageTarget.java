/*
 * Declares a ViewTarget that holds a Glide Request, takes drawables for the placeholder, error and
 * loading states, carries a secondary tag, and exposes stop and finish hooks.
 */
package com.melriza.socialname.Utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * setCallback and setListener both take a SizeReadyCallback but are separate members.
 */
public interface ImageTarget extends ViewTarget {
    void setCallback(SizeReadyCallback request);
    public void setPlaceholder(Drawable drawable);
    public void setErrorDrawable(Drawable drawable);
    Request getImage();
    public void setLoadingDrawable(Drawable drawable);
    void setImage(Request resource);
    void setTag2(Object tag);
    void setListener(SizeReadyCallback requestListener);
    void onStop();
    void onFinish();
}
