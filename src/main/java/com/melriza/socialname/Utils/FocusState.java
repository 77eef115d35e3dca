/*
 * Holds two flags and an index that starts at -1.
 */
package com.melriza.socialname.Utils;

public final class FocusState {
    public boolean enabled;
    public int index = -1;
    public boolean ready;
}
