package com.melriza.socialname.Utils;

/**
 * Something that owns components with a lifecycle.
 */
public interface ComponentOwner {
}
