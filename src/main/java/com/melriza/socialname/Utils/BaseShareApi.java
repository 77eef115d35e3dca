package com.melriza.socialname.Utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.common.AssistActivity;

/**
 * Stands in for the QQ open SDK's BaseApi, the base of its share APIs: the token a share is made
 * with and the way a share intent reaches QQ, through AssistActivity, which hands QQ's answer back.
 */
public class BaseShareApi {
    public final ShareToken authToken;

    public BaseShareApi(ShareToken authToken) {
        this.authToken = authToken;
    }

    /** Where QQ can be downloaded when it is missing or too old. */
    public String getDownloadUrl() {
        return ShareConstants.downloadUrl;
    }

    /** Adds the parameters every share url to QQ carries: the sender is an Android app. */
    public static void appendCommonParams(StringBuffer url) {
        url.append("&sdkp=a");
    }

    /** An intent of AssistActivity that starts intent for requestCode. */
    public static Intent buildAssistIntent(int requestCode, Activity activity, Intent intent) {
        Intent assist = new Intent(activity.getApplicationContext(), AssistActivity.class);
        intent.putExtra("key_request_code", requestCode);
        assist.putExtra(AssistActivity.EXTRA_INTENT, intent);
        return assist;
    }

    /** Starts intent through AssistActivity; qqShare marks a share to QQ itself. */
    public static void startAssistActivity(Activity activity, int requestCode, Intent intent, boolean qqShare) {
        Intent assist = buildAssistIntent(requestCode, activity, intent);
        assist.putExtra("is_qq_mobile_share", qqShare);
        activity.startActivityForResult(assist, requestCode);
    }
}
