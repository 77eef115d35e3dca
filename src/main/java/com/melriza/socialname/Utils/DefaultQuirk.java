package com.melriza.socialname.Utils;

/**
 * Set on every device (see DeviceQuirks).
 */
public final class DefaultQuirk implements ModelFilter {
}
