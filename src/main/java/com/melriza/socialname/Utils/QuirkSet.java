package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The device quirks that apply, in the order they were found.
 */
public final class QuirkSet {
    public final int kind;
    public final List quirks;

    public QuirkSet(int kind, List quirks) {
        this.kind = kind;
        this.quirks = new ArrayList(quirks);
    }
}
