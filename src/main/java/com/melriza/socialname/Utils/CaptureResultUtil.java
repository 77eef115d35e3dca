package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Helpers for capture results.
 */
public final class CaptureResultUtil {
    private CaptureResultUtil() {
    }

    /**
     * True when the request of result is tagged with a session update number of at least
     * sessionUpdateId, i.e. the session already ran with that update.
     */
    public static boolean isUpdatedSince(TotalCaptureResult result, long sessionUpdateId) {
        CaptureRequest request = result.getRequest();
        if (request == null) {
            return false;
        }
        Object tag = request.getTag();
        return tag instanceof Long && (Long) tag >= sessionUpdateId;
    }
}
