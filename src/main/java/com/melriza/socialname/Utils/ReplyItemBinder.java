package com.melriza.socialname.Utils;

/**
 * A reply row with the action menu it opened (null when none is open).
 */
public final class ReplyItemBinder {
    public ActionMenu actionMenu;
}
