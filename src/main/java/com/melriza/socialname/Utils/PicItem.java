package com.melriza.socialname.Utils;

/**
 * One page of a picture pager: the picture's url and its kind, 0 a story page, 1 a page of the
 * picture viewer (a tap closes the viewer).
 */
public final class PicItem {
    public final String path;
    public final int type;

    public PicItem(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
