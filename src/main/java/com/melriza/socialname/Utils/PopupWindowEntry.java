package com.melriza.socialname.Utils;

/**
 * A popup window as the window manager proxy tracks it: its settings and whether it is added.
 */
public final class PopupWindowEntry {
    public final PopupSettings settings;
    public boolean added;

    public PopupWindowEntry(PopupSettings settings) {
        this.settings = settings;
    }
}
