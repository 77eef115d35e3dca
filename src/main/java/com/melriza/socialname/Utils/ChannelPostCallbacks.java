/*
 * Handles the image and anonymity actions of ChannelPostActivity. A click checks album permission,
 * then either asks for it or opens the picker. Picked images that exist as files go into
 * AvatarHolder.picPaths, and a loading popup is shown before a NetworkTask in mode 6 starts on a
 * new thread. Switching the toggle on posts the current channel id to /channel/checkanon2, and
 * onDismiss does nothing.
 */
package com.melriza.socialname.Utils;

import com.luck.picture.lib.entity.LocalMedia;
import com.melriza.socialname.UI.Channel.ChannelPostActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChannelPostCallbacks implements ClickAction2, ActionListener2, ImagePickListener<LocalMedia> {


    public final ChannelPostActivity activity;

    public ChannelPostCallbacks(final ChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onClick() {
        final ChannelPostActivity activity = this.activity;
        final int defaultCode = ChannelPostActivity.DEFAULT_CODE;
        boolean checkDirectoryPermission = FriendsState.hasAlbumPermission(activity);
        // Without album permission a popup asks the user to grant it, and PostClickListener mode 2
        // handles its buttons; the picker opens only when permission is already held.
        if (!checkDirectoryPermission) {
            new AssertPopup(activity, "请求权限", "需访问相册来选择图片，请您授予相册访问相关权限", "好的", "算了", new PostClickListener(activity, 2)).showPopupWindow();
        } else {
            activity.openImagePicker();
        }
    }

    @Override
    public final void onImagesPicked(final ArrayList<LocalMedia> list) {
        // The shared path list is created once and cleared on later picks, so it holds only the
        // latest selection, even when that selection is empty.
        if (AvatarHolder.picPaths == null) {
            AvatarHolder.picPaths = new ArrayList<String>();
        } else {
            AvatarHolder.picPaths.clear();
        }
        // An empty pick stops after clearing: no loading popup is shown and no task starts.
        if (!list.isEmpty()) {
            for (final LocalMedia item : list) {
                // Paths for which FileUtils.findFile returns null are dropped, so picPaths can
                // hold fewer entries than the picker returned.
                if (FileUtils.findFile(item.getRealPath()) != null) {
                    AvatarHolder.picPaths.add(item.getRealPath());
                }
            }
            final ChannelPostActivity activity = this.activity;
            final int defaultCode = ChannelPostActivity.DEFAULT_CODE;
            activity.loadingPopup = new Loading(activity);
            // The popup is stored in activity.loadingPopup and shown before the work moves to a
            // new thread.
            activity.loadingPopup.showPopupWindow();
            new Thread(new NetworkTask(6, activity)).start();
        }
    }

    @Override
    public final void onToggle(final boolean b) {
        // Turning the toggle off sends nothing; turning it on posts the channel id as "value", and
        // AppHelper mode 26 handles the reply.
        if (b) {
            final long id = AppData.currentChannel.id;
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("value", String.valueOf(id));
            HttpClient.post("/channel/checkanon2", hashMap, new AppHelper(26));
        }
    }
}
