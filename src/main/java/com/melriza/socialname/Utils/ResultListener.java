package com.melriza.socialname.Utils;

/**
 * Marks a receiver of results.
 */
public interface ResultListener {
    /** A list of results; ignored unless overridden. */
    default void onItems(java.util.List items) {
    }

    /** One labelled result; ignored unless overridden. */
    default void dispatchResult(LabeledItem item) {
    }
}
