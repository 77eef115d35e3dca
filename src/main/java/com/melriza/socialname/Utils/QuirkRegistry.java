package com.melriza.socialname.Utils;

/**
 * Looks up the device quirks found by DeviceQuirks.
 */
public final class QuirkRegistry {
    private QuirkRegistry() {
    }

    // The quirk of that class that applies to this device, or null.
    public static Object get(Class quirkClass) {
        for (Object quirk : DeviceQuirks.quirks.quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
