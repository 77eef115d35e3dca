package com.melriza.socialname.Utils;

/**
 * Set on devices where zero-shutter-lag capture has to be switched per capture request.
 */
public final class ZslQuirk implements ModelFilter {
}
