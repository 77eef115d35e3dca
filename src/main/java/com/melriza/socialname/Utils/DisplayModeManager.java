package com.melriza.socialname.Utils;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Switches the app between day and night: 2 night, -1 follow the system.
 */
public final class DisplayModeManager {
    private DisplayModeManager() {
    }

    public static void setMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
