package com.melriza.socialname.Utils;

/**
 * Stands in for constants of the QQ open SDK: the intent extra carrying a share's report data and
 * the page QQ is downloaded from.
 */
public final class ShareConstants {
    public static final String reportBundleKey = "key_report_bundle";
    public static final String downloadUrl = "https://im.qq.com/mobileqq/";

    private ShareConstants() {
    }
}
