package com.melriza.socialname.Utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * A view waiting in ImageLoader.waitingRequests for a picture that is being read or downloaded;
 * with resize set the picture is scaled to width x height.
 */
public final class ImageRequest {
    public Context context;
    public boolean resize;
    public ImageView imageView;
    public int width;
    public int height;
}
