package com.melriza.socialname.Utils;

/**
 * The shared table of four slots.
 */
public final class SlotTable {
    public static final Slot[] slots = new Slot[4];

    private SlotTable() {
    }
}
