/*
 * Handles two clicks on PostActivity, chosen by mode, and receives the picker's results. Mode 0
 * opens the image picker once album permission is granted, and otherwise asks for it in a popup.
 * Any other mode validates the post held in PicUploadState, then either posts PostCheckOk, stops,
 * or sends the text to /post/check. onImagesPicked refills PicUploadState.imagePaths and starts
 * NetworkTask 7 behind a loading popup.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;

import java.util.ArrayList;
import java.util.HashMap;

public final class PostActivityClickListener implements ClickAction2, ImagePickListener {
    public final int mode;
    public final PostActivity activity;

    public PostActivityClickListener(PostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        switch (this.mode) {
            case 0:
                if (!FriendsState.hasAlbumPermission(activity)) {
                    // The popup's confirm action is ActivityAction with code 2, and the picker is
                    // not opened from this branch.
                    new AssertPopup(activity, "请求权限", "需访问相册来选择图片，请您授予相册访问相关权限", "好的", "算了", new ActivityAction(activity, 2)).showPopupWindow();
                    return;
                } else {
                    activity.openImagePicker();
                    return;
                }
            default:
                Loading loading = new Loading(activity);
                activity.loadingPopup = loading;
                loading.showPopupWindow();
                // Trimmed text is stored globally, so whitespace-only input counts as empty in the
                // checks below.
                PicUploadState.content = activity.contentInput.getText().toString().trim();
                // Blank text with picked images or a camera picture skips the server check and
                // posts PostCheckOk directly. The loading popup stays open.
                if (PicUploadState.content.isEmpty()
                        && (!PicUploadState.imagePaths.isEmpty() || PicUploadState.coverBitmap != null)) {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.PostCheckOk));
                    return;
                }
                // Reached only when the earlier branch did not fire, so with empty text and no
                // images the cover must be null. Nothing is posted and the popup is dismissed.
                if (PicUploadState.content.isEmpty() && PicUploadState.imagePaths.isEmpty()) {
                    activity.dismissLoading();
                    return;
                }
                // From here the text is non-empty, and text the AppState check rejects ends with a
                // toast and no request.
                if (!AppState.isAllowed(PicUploadState.content)) {
                    activity.dismissLoading();
                    Toast.makeText(activity, "含有不符合法律规定的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                SelfContentTag selectedTag = PicUploadState.selectedTag;
                // With no selected tag the id is sent as 0, and three picked images give a picnum
                // of 3.
                long tagId = selectedTag == null ? 0L : selectedTag.id;
                int size = PicUploadState.imagePaths.size();
                HashMap params = LayoutUtils.mapOf("content", PicUploadState.content);
                params.put("tagid", String.valueOf(tagId));
                params.put("picnum", String.valueOf(size));
                params.put("ticket", "");
                HttpClient.post("/post/check", params, new ApiCallback(2));
                return;
        }
    }

    @Override
    public final void onImagesPicked(ArrayList list) {
        // The previous selection is discarded first, so an empty pick leaves an empty list and
        // shows no loading popup.
        ArrayList imagePaths = PicUploadState.imagePaths;
        if (imagePaths == null) {
            PicUploadState.imagePaths = new ArrayList<>();
        } else {
            imagePaths.clear();
        }
        if (list.isEmpty()) {
            return;
        }
        for (LocalMedia image : (ArrayList<LocalMedia>) list) {
            // Only paths that FileUtils.findFile resolves are kept, so missing files are skipped.
            // The real path is a file path also where the picker's own path is a content Uri.
            String path = image.getRealPath() != null ? image.getRealPath() : image.getPath();
            if (FileUtils.findFile(path) != null) {
                PicUploadState.imagePaths.add(path);
            }
        }
        // Loading is shown whenever at least one item was picked, even if none of their paths
        // resolved.
        activity.loadingPopup = new Loading(activity);
        activity.loadingPopup.showPopupWindow();
        new Thread(new NetworkTask(7, activity)).start();
    }

    @Override
    public final void onDismiss() {
    }
}
