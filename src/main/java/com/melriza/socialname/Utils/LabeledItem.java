/*
 * Pairs an ItemKey with an ItemValue, and toString shows only the key's name, so displays list the
 * item by it.
 */
package com.melriza.socialname.Utils;

public final class LabeledItem {
    public final ItemKey key;
    public final ItemValue value;

    public LabeledItem(ItemKey key, ItemValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.key.name;
    }
}
