package com.melriza.socialname.Utils;

/**
 * Stands in for the QQ open SDK's QzoneShare: the state of one share to QZone (its type, "1" text
 * and image, "2" image only, and whether a title and a target url are needed). The share itself is
 * built by the ask box screen.
 */
public final class QzoneSharer extends BaseShareApi {
    public String shareType;
    public boolean needTitle;
    public boolean needTargetUrl;

    public QzoneSharer(ShareToken authToken) {
        super(authToken);
    }
}
