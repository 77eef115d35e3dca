package com.melriza.socialname.Utils;

/**
 * Library remnant (a chat list row of the picker's preview): the menu picker its long press opens.
 */
public class ChatItemHolder {
    public Object picker;
}
