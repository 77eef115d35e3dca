/*
 * Handles the report screen's add-picture and send buttons and the picture picker's result, all
 * through fields of the AlterActivity it holds. Picking fills picPaths, and a later send reads it
 * to choose between asking for upload tickets for the pictures and sending the text alone.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.luck.picture.lib.entity.LocalMedia;
import com.melriza.socialname.UI.Support.AlterActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;

import java.util.ArrayList;

/**
 * The report screen: 0 add pictures (asks for album access first when it is missing), 1 send the
 * report (pictures first: tickets, then AlterPicRequest starts their upload), 2 the picked
 * pictures, shown in the list.
 */
public final class AlterActionListener implements ClickAction2, ImagePickListener {
    public final AlterActivity activity;
    public final int kind;

    public AlterActionListener(AlterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick() {
        AlterActivity activity = this.activity;
        // Every kind other than 0 takes the send path below.
        if (kind == 0) {
            if (!FriendsState.hasAlbumPermission(activity)) {
                new AssertPopup(activity, "请求权限", "需访问相册来选择图片，请您授予相册访问相关权限", "好的", "算了", new AlterActionHandler(activity, 2)).showPopupWindow();
            } else {
                activity.openPicker();
            }
            return;
        }
        String content = activity.input.getText().toString();
        // The text is checked before anything is sent; a rejected text stops here with a toast.
        if (!AppState.isAllowed(content)) {
            Toast.makeText(activity, "含有不符合法律规定的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The upload chain starts at the first picture again on every send.
        activity.index = 0;
        if (activity.picPaths != null && !activity.picPaths.isEmpty()) {
            // One upload ticket is asked for per picture; the reply comes back as an
            // AlterPicRequest or AlterFail event.
            AlterUploader.requestFileToken(activity.picPaths.size(), EventType.AlterPicRequest, EventType.AlterFail);
        } else {
            AlterUploader.alter(0, LayoutUtils.getAlterTypeId(activity.ALTERTYPE), "sec:" + System.currentTimeMillis(), content);
        }
    }

    @Override
    public final void onImagesPicked(ArrayList list) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : (ArrayList<LocalMedia>) list) {
            String path = media.getRealPath() != null ? media.getRealPath() : media.getPath();
            // Files that cannot be found are dropped, so of three picks with one missing file, two
            // paths are kept.
            if (FileUtils.findFile(path) != null) {
                paths.add(path);
            }
        }
        // The new list replaces any earlier pick, and the adapter shows the same list object.
        activity.picPaths = paths;
        activity.RecyclerAdapter.items = paths;
        // The list is wired up only on the first pick.
        if (activity.rv.getAdapter() == null) {
            activity.rv.setLayoutManager(LayoutUtils.createLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL));
            activity.rv.setAdapter(activity.RecyclerAdapter);
        }
        activity.RecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDismiss() {
    }
}
