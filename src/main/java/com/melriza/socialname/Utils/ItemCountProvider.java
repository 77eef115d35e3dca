package com.melriza.socialname.Utils;

/**
 * Something that says how many items it holds.
 */
public interface ItemCountProvider {
    int getItemCount();
}
