package com.melriza.socialname.Utils;

/**
 * One row of a PostFeed: author avatar, title and time in epoch milliseconds.
 */
public class PostItem {
    public String avatarUrl;
    public String title;
    public long timestamp;
}
