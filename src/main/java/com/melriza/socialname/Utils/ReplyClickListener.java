package com.melriza.socialname.Utils;

import android.view.View;

import com.melriza.socialname.UI.Channel.ChannelPostReplyBottomSheet;

/**
 * The reply sheet's buttons: 0 drops the picked picture, 1 sends the reply. With a picture the
 * detail screen uploads it first (ChannelReplyRequstUpload); without one the reply goes out at
 * once.
 */
public final class ReplyClickListener implements ClickAction2 {
    public final ChannelPostReplyBottomSheet sheet;
    public final int mode;

    public ReplyClickListener(ChannelPostReplyBottomSheet sheet, int mode) {
        this.sheet = sheet;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        ChannelUser reply = sheet.reply;
        if (mode == 0) {
            reply.avatar = null;
            sheet.selectedPicView.setVisibility(View.GONE);
            return;
        }
        reply.name = sheet.inputText.getText().toString();
        String text = reply.name.trim();
        if (reply.avatar != null) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.ChannelReplyRequstUpload));
        } else if (!text.isEmpty()) {
            PostApi.reply(reply.userId, reply.joinTime, text, reply.badge == null ? 0 : reply.badge.commentId, "");
            sheet.dismiss();
        }
    }
}
