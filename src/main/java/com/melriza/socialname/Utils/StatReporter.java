package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The QQ SDK's batch report: the pending log lines, sent as one form of numbered params.
 */
public final class StatReporter {
    public Object logList = new ArrayList<String>();

    /** The pending lines as params log_0, log_1, ...; null when nothing is pending. */
    public HashMap<String, String> buildParams() {
        List<?> lines = (List<?>) logList;
        if (lines.isEmpty()) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            params.put("log_" + i, String.valueOf(lines.get(i)));
        }
        return params;
    }

    /** Logs one timing stat of a report. */
    public static void reportStat(String name, long startTime, long duration, long size, int status, String detail) {
        SdkLog.debug("openSDK_LOG.ReportManager", name + " start=" + startTime + " time=" + duration + " size=" + size
                + " status=" + status + (detail == null ? "" : " " + detail));
    }
}
