package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Channel.ChannelPostActivity;

/**
 * The channel post editor's actions: 0 back (asks first when text was typed), 1 send: the post is
 * handed to the screen below, which uploads and publishes it; 2 the album permission notice's ok
 * (asks the system), 3 the leave confirmation's ok.
 */
public final class PostClickListener implements ClickAction2, AssertCallback {
    public final ChannelPostActivity activity;
    public final int mode;

    public PostClickListener(ChannelPostActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        switch (mode) {
            case 0:
                ChannelPostActivity.confirmExit(activity);
                return;
            case 1: {
                String content = activity.contentInput.getText().toString().trim();
                // Nothing to send without text or pictures.
                if (content.isEmpty() && AvatarHolder.picPaths.isEmpty()) {
                    return;
                }
                if (!AppState.isAllowed(content)) {
                    Toast.makeText(activity, "含有不符合法律规定的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                AvatarHolder.postContent = content;
                AvatarHolder.anonymous = activity.anonSwitch.isChecked();
                AvatarHolder.hasPendingPost = true;
                activity.finish();
                return;
            }
            default:
                onConfirm();
        }
    }

    @Override
    public void onConfirm() {
        if (mode == 2) {
            FriendsState.onPermissionGranted(activity);
        } else if (mode == 3) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
    }
}
