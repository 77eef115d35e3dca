/*
 * Collects each consumer passed to collect into a lazily created list, after the base class has
 * handled it first.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ItemCollector extends CollectorBase {
    public ArrayList items;

    @Override
    public final void collect(Consumer item) {
        super.collect(item);
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
    }
}
