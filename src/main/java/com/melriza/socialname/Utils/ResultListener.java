package com.melriza.socialname.Utils;

/**
 * Marks a receiver of results.
 */
public interface ResultListener {
}
