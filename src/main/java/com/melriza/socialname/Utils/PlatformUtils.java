/*
 * Static pass-throughs that report a PowerManager's power-save state and turn a Locale into its
 * BCP 47 language tag.
 */
package com.melriza.socialname.Utils;

import android.os.PowerManager;

import java.util.Locale;

public abstract class PlatformUtils {
    public static boolean isPowerSaveMode(PowerManager powerManager) {
        return powerManager.isPowerSaveMode();
    }

    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
