package com.melriza.socialname.Utils;

import java.util.List;

/**
 * Shows results: single items, or whole lists that replace or extend what it shows.
 */
public interface ResultHost {
    // Stands for "no result yet".
    Object SENTINEL = new Object();

    void applyResult(ResultItem item);

    void applyList(List list, boolean append);

    static void applyList(ResultHost host, List list, boolean append) {
        host.applyList(list, append);
    }
}
