/*
 * Holds process-wide static state: one shared list and three strings that start null.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;

public abstract class StoryData {
    public static final ArrayList entries = new ArrayList<>();
    public static String key;
    public static String label;
    public static String tag;
}
