package com.melriza.socialname.Utils;

/**
 * Marks a fix that applies only to some device models.
 */
public interface ModelFilter {
}
