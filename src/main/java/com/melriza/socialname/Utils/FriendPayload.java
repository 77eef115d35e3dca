package com.melriza.socialname.Utils;

/**
 * Change payload of a friend-update row: New when the update itself changed (full row rebind),
 * Normal when only its background needs refreshing.
 */
public enum FriendPayload {
    New,
    Normal
}
