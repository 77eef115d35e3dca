package com.melriza.socialname.Utils;

/**
 * One entry of the SlotTable; declares no members.
 */
public interface Slot {
}
