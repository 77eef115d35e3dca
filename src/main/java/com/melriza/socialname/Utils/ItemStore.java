package com.melriza.socialname.Utils;

/**
 * Holds the items of a pipeline; declares no members.
 */
public final class ItemStore {
}
