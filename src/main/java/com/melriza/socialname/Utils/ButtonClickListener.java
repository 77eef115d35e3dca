package com.melriza.socialname.Utils;

import android.view.View;

import com.melriza.socialname.UI.Channel.ChannelDetailActivity;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.UI.Support.PopupWindow.NoticePopup;

/**
 * Plain view clicks: 13 a picture of the post detail opens the pictures at that one; 14 the
 * notice popup's ok closes it.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ButtonClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (mode == 13) {
            ChannelPost post = ((ChannelDetailActivity) owner).post;
            PostState.picPaths = (String[]) post.pics.toArray(new String[0]);
            PostState.selectedPic = (String) post.pics.get(((SNImageView) view).index);
            EventBusManager.getDefault().post(new MessageEvent(EventType.ShowMultiPic));
        } else {
            ((NoticePopup) owner).dismiss();
        }
    }
}
