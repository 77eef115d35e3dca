package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.drawable.Animatable;

import com.lxj.xpopup.core.BasePopupView;

/**
 * The option sheet or popup a screen has open (closed before the next one opens), the post a
 * post page or editor works on, and picker MIME checks.
 */
public final class PostDraftState {
    public static BasePopupView currentPopup;
    /** The post opened on the post page and edited by the post editors. */
    public static PostData currentPost;
    /** Owner and id of the post to load when currentPost is not set. */
    public static String openid;
    public static long pid;

    private PostDraftState() {
    }

    /** Closes the open popup, if any. */
    public static void dismissActivePopup() {
        BasePopupView popup = currentPopup;
        currentPopup = null;
        if (popup != null) {
            popup.dismiss();
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the activity is gone or going (null, finishing or destroyed). */
    public static boolean isInactive(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }

    /** True when any of the parts is running. */
    public static boolean isAnyRunning(Animatable... parts) {
        for (Animatable part : parts) {
            if (part.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public static void startAll(Animatable... parts) {
        for (Animatable part : parts) {
            part.start();
        }
    }

    public static void stopAll(Animatable... parts) {
        for (Animatable part : parts) {
            part.stop();
        }
    }

    /**
     * Opens this app's page in the system settings, for the user to grant a refused permission;
     * the result comes back to activity with requestCode.
     */
    public static void sendMessage(android.app.Activity activity, int requestCode) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows view, or removes it from the layout (GONE). */
    public static void setVisible(android.view.View view, boolean visible) {
        view.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
