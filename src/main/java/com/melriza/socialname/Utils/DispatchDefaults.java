package com.melriza.socialname.Utils;

/**
 * The task context work that may block runs under (kind 1).
 */
public final class DispatchDefaults {
    public static final AppHelper helper = new AppHelper(1);

    private DispatchDefaults() {
    }
}
