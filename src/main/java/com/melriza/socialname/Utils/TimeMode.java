/*
 * An enum with the single constant Time and a private no-argument constructor.
 */
package com.melriza.socialname.Utils;

public enum TimeMode {
    Time;

    private TimeMode() {
    }
}
