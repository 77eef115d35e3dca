package com.melriza.socialname.Utils;

import java.util.List;

/**
 * Receives a list of results at once.
 */
public interface ResultConsumer {
    void onList(List list);
}
