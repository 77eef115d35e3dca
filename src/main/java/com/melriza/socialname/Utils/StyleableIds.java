/*
 * Holds two attribute id arrays, of two and seven entries, for reading styled attributes.
 */
package com.melriza.socialname.Utils;

public abstract class StyleableIds
{
    public static final int[] themeAttrs = new int[]{
            2130903636, 2130904092};
    public static final int[] layoutAttrs = new int[]{
            16842931, 2130903647,
            2130903648, 2130903649, 2130903698,
            2130903708, 2130903709};
}
