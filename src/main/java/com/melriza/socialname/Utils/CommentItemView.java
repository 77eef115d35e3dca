package com.melriza.socialname.Utils;

/**
 * A comment row; actionMenu is the menu its long press shows, null when none is shown.
 */
public class CommentItemView {
    public ActionMenu actionMenu;
}
