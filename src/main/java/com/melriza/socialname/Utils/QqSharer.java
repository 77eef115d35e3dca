package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the QQ open SDK's QQShare: a share to a QQ chat, sent to QQ as an mqqapi url
 * (fields Base64 coded) through AssistActivity. Without QQ the download dialog shows instead.
 */
public final class QqSharer extends BaseShareApi {
    public QqSharer(ShareToken authToken) {
        super(authToken);
    }

    /**
     * params: req_type (1 text and image, 5 image only), title, summary, targetUrl, imageUrl or
     * imageLocalUrl, appName, cflag.
     */
    public void shareToQq(Activity activity, Bundle params, ShareResultListener listener) {
        ShareLog.logInfo("openSDK_LOG.QQShare", "shareToQQ() -- start");
        if (AppContext.isQqVersionBelow(activity, "4.1.0")) {
            new DownloadQqDialog(activity, getDownloadUrl(), authToken).show();
            return;
        }
        StringBuffer url = new StringBuffer("mqqapi://share/to_fri?src_type=app&version=1&file_type=news");
        appendCommonParams(url);
        String image = params.getString("imageLocalUrl");
        if (TextUtils.isEmpty(image)) {
            image = params.getString("imageUrl");
        }
        append(url, "file_data", image == null ? null : URLEncoder.encode(image));
        append(url, "title", params.getString("title"));
        append(url, "description", params.getString("summary"));
        append(url, "url", params.getString("targetUrl"));
        append(url, "app_name", params.getString("appName"));
        append(url, "share_id", authToken.appId);
        append(url, "req_type", String.valueOf(params.getInt("req_type", 1)));
        append(url, "cflag", String.valueOf(params.getInt("cflag", 0)));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url.toString()));
        intent.putExtra("pkg_name", activity.getPackageName());
        ListenerRegistry.getInstance().replaceListener("shareToQQ", listener);
        startAssistActivity(activity, 10103, intent, true);
    }

    private static void append(StringBuffer url, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            url.append('&').append(name).append('=')
                    .append(Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
    }
}
