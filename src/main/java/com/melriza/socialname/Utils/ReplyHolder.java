package com.melriza.socialname.Utils;

/** A reply row with its option menu; PickerContext kind 12 closes the menu. */
public final class ReplyHolder {
    public ReplyMenu menu;
}
