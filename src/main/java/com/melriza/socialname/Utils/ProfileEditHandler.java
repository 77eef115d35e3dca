/*
 * Handles the self-profile edit screen's confirm click and its image picker result. On click, the
 * trimmed nickname is checked: empty input closes the screen, while more than 12 characters or a
 * rejection by AppState.isAllowed shows a toast. A valid name is sent with the current group id to
 * /channel/en. A picked image is forwarded to the crop screen as a URI string.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import com.melriza.socialname.UI.Channel.ChannelEditSelfProfileActivity;
import com.melriza.socialname.UI.Support.CropImgActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ProfileEditHandler implements ClickAction2, ImagePickListener {
    public final ChannelEditSelfProfileActivity activity;

    public ProfileEditHandler(ChannelEditSelfProfileActivity channelEditSelfProfileActivity) {
        activity = channelEditSelfProfileActivity;
    }

    @Override
    public final void onDismiss() {}

    @Override
    public final void onClick() {
        ChannelEditSelfProfileActivity channelEditActivity = activity;
        // Whitespace-only input trims to empty, so it closes the screen just like empty input.
        String name = channelEditActivity.nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            channelEditActivity.finish();
            return;
        }
        if (name.length() > 12 || name.isEmpty()) {
            Toast.makeText(channelEditActivity, "昵称长度应为小于12个字", 0).show();
            return;
        }
        if (!AppState.isAllowed(name)) {
            Toast.makeText(channelEditActivity, "昵称不符合规定", 0).show();
            return;
        }
        // The request uses the group held in AppData.currentGroup, which must be set before the
        // click.
        long cid = AppData.currentGroup.groupId;
        HashMap map = new HashMap();
        map.put("cid", String.valueOf(cid));
        map.put("name", name);
        HttpClient.request("/channel/en", map, new AppConfig(23));
    }

    @Override
    public final void onImagesPicked(ArrayList images) {
        // Only the first picked item is used; an empty list does nothing.
        if (images.size() > 0) {
            Intent intent = new Intent();
            Context context = activity;
            intent.setClass(context, CropImgActivity.class);
            if (((LocalMedia) images.get(0)).getPath().startsWith("/")) {
                String path = ((LocalMedia) images.get(0)).getPath();
                intent.putExtra("imguri", Uri.fromFile(new File(path)).toString());
            } else {
                intent.putExtra("imguri", ((LocalMedia) images.get(0)).getPath());
            }
            context.startActivity(intent);
        }
    }
}
