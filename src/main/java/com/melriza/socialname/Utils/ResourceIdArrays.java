/*
 * Holds two shared int arrays: an empty one and a two-element resource id array.
 */
package com.melriza.socialname.Utils;

public abstract class ResourceIdArrays {
    public static final int[] emptyIds = new int[0];
    public static final int[] styleableIds = {2130903715, 2130903716};
}
