package com.melriza.socialname.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

/**
 * Stands in for the QQ open SDK's download dialog: QQ is missing or too old for the share, and the
 * user may open the page QQ is downloaded from.
 */
public final class DownloadQqDialog {
    public final Activity activity;
    public final String url;
    public final ShareToken authToken;

    public DownloadQqDialog(Activity activity, String url, ShareToken authToken) {
        this.activity = activity;
        this.url = url;
        this.authToken = authToken;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage("分享需要安装最新版本的QQ")
                .setPositiveButton("下载QQ", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("取消", null)
                .show();
    }
}
