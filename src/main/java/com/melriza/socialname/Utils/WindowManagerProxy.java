/*
 * Keeps popup window entries in a static map of lists, keyed by the text form of each popup's
 * context. Removing an entry takes it out of its list and clears its added mark.
 */
package com.melriza.socialname.Utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;

import razerdp.basepopup.BasePopupWindow;

public final class WindowManagerProxy {
    /**
     * Static, so the lists live for the whole process until entries are removed.
     */
    public static final HashMap<String, LinkedList<PopupWindowEntry>> windowsByKey = new HashMap<>();

    /**
     * The key is the popup's context as text. It is null if the entry, its settings or its popup
     * is null.
     */
    public static String getWindowKey(PopupWindowEntry entry) {
        if (entry != null) {
            PopupSettings settings = entry.settings;
            if (settings != null) {
                BasePopupWindow popup = settings.popupWindow;
                if (popup != null) {
                    return String.valueOf(popup.getContext());
                }
            }
        }
        return null;
    }

    public static void removeWindow(PopupWindowEntry entry) {
        if (entry == null) return;
        // Entries not marked added are ignored, so removing the same entry twice does nothing.
        if (!entry.added) return;
        String s = WindowManagerProxy.getWindowKey(entry);
        // A null or empty key, meaning no popup can be reached, returns early and leaves the entry
        // marked added.
        if (TextUtils.isEmpty(s)) return;
        LinkedList<PopupWindowEntry> list = WindowManagerProxy.windowsByKey.get(s);
        if (list != null) {
            list.remove(entry);
        }
        // The mark is cleared even when no list exists for the key.
        entry.added = false;
        PopupLog.print(2, "WindowManagerProxy", list);
    }
}
