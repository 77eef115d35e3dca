/*
 * Callback run after a share image is prepared for a QQ share. With code 0, the returned path is
 * stored in params as imageLocalUrl before sharing. With any other code, sharing still goes ahead
 * when an image url or path was supplied, and stops with a -6 error to the listener only when both
 * are empty. The two mode branches run identical steps.
 */
package com.melriza.socialname.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

public final class QQShareListener implements ImageUploadCallback
{
    public final int mode;
    public final QqSharer shareTask;
    public final Bundle params;
    public final String imageUrl;
    public final String imagePath;
    public final ShareResultListener listener;
    public final Activity activity;

    public QQShareListener(QqSharer shareTask, Bundle params, String imageUrl, String imagePath, ShareResultListener listener, Activity activity, int mode)
    {
        this.mode = mode;
        this.shareTask = shareTask;
        this.params = params;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.listener = listener;
        this.activity = activity;
    }

    public void onImageUploaded(int code, String path)
    {
        switch (mode)
        {
            case 0:
                if (code == 0)
                {
                    params.putString("imageLocalUrl", path);
                } else if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath))
                {
                    // Without a listener, the failure is neither reported nor logged, but sharing
                    // still stops.
                    if (listener != null)
                    {
                        listener.onError(new UiError("获取分享图片失败!", -6, null));
                        SdkLog.error("openSDK_LOG.QQShare", "shareToMobileQQ -- error: 获取分享图片失败!");
                    }

                    AvatarCallback avatarCallback = AvatarCallback.getInstance();
                    Object context = shareTask.authToken;
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    avatarCallback.getClass();
                    // Returns without calling shareToQq, so no share starts after the error.
                    return;
                }

                // Reached on success, and on failure when another image source exists. params then
                // carries either the fresh local path or whatever image the caller set.
                shareTask.shareToQq(activity, params, listener);
                break;

            default:
                if (code == 0)
                {
                    // Same steps as mode 0: store the path, or fail only when no image source was
                    // given.
                    params.putString("imageLocalUrl", path);
                } else if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath))
                {
                    if (listener != null)
                    {
                        listener.onError(new UiError("获取分享图片失败!", -6, null));
                        SdkLog.error("openSDK_LOG.QQShare", "shareToMobileQQ -- error: 获取分享图片失败!");
                    }

                    AvatarCallback avatarCallback = AvatarCallback.getInstance();
                    Object context = shareTask.authToken;
                    String.valueOf(0);
                    SystemClock.elapsedRealtime();
                    avatarCallback.getClass();
                    return;
                }

                shareTask.shareToQq(activity, params, listener);
        }
    }
}
