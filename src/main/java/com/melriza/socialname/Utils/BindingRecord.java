/*
 * Immutable holder pairing an ItemKey with an ItemValue at an int position, all fixed at
 * construction.
 */
package com.melriza.socialname.Utils;

public final class BindingRecord {

    public final ItemKey first;
    public final ItemValue second;
    public final int position;

    public BindingRecord(ItemKey itemKey, ItemValue itemValue, int position) {
        this.first = itemKey;
        this.second = itemValue;
        this.position = position;
    }
}
