package com.melriza.socialname.Utils;

/**
 * The key half of a bound item, known by its name.
 */
public class ItemKey {
    public final String name;

    public ItemKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
