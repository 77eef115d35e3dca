/*
 * Holds static page state shared across the process: a history stack, an item list that starts
 * null, and a lock flag.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.Stack;

public abstract class PageHistory {
    public static final Stack history = new Stack();
    public static ArrayList items;
    public static boolean locked;
}
