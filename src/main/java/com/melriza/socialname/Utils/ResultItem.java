package com.melriza.socialname.Utils;

/**
 * One result a ResultHost shows.
 */
public interface ResultItem {
}
