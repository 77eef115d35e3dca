package com.melriza.socialname.Utils;

/**
 * Library remnant: a callback run by a long press before its menu opens.
 */
public interface ClickCallback {
    void invoke();
}
