package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureResult;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The 3A states (auto focus, exposure and white balance) a capture result is checked against.
 */
public final class CaptureSets {
    public static final Set keys = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(
            CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AWB_STATE)));

    private CaptureSets() {
    }
}
