package com.melriza.socialname.Utils;

/**
 * The picker's settings; chooseMode is the media kind (see MimeTypeUtil).
 */
public final class SelectorConfig {
    public int chooseMode;
}
