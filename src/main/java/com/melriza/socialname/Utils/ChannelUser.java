/*
 * Plain data holder for a channel member's avatar, ids, join time, name and badge.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

public final class ChannelUser {
    public Bitmap avatar;
    public long userId;
    public long joinTime;

    public String name;
    public CommentInfo badge;
}
