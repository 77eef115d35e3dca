/*
 * Holds two constant arrays of theme attribute ids, with one and three entries.
 */
package com.melriza.socialname.Utils;

public abstract class ThemeAttrs {
    // Theme attribute id arrays.
    public final static int[] primaryAttrIds = new int[]{2130904097};
    public final static int[] secondaryAttrIds = new int[]{2130903919, 2130903920, 2130903921};
}
