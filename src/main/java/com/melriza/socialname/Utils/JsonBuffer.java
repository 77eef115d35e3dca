package com.melriza.socialname.Utils;

/**
 * The names and values of a JSON object being read; ordered says the caller wants reading order
 * kept (entries are always kept in that order here).
 */
public final class JsonBuffer extends RawObject {
    public final boolean ordered;

    public JsonBuffer(boolean ordered) {
        this.ordered = ordered;
    }
}
