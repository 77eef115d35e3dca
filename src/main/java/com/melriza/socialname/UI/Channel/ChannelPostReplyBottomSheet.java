/*
 * Bottom sheet for typing a reply to a ChannelUser. onCreate wires the cancel-picture, add-picture
 * and send buttons and a text watcher once. beforeShow runs before each showing and fills the
 * input, the selected picture and the hint from the reply object.
 */
package com.melriza.socialname.UI.Channel;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.Utils.MultiHandler;
import com.melriza.socialname.Utils.ReplyClickListener;
import com.melriza.socialname.Utils.TextWatcherAdapter;
import com.melriza.socialname.Utils.ChannelUser;
import com.melriza.socialname.Utils.ClickListenerWrapper;

public class ChannelPostReplyBottomSheet extends BottomPopupView {
    public EditText inputText;
    public View selectedPicView;
    public SNImageView selectedPicImage;
    public final ChannelUser reply;
    public ChannelPostReplyBottomSheet(Context context, ChannelUser reply) {
        super(context);
        this.reply = reply;
    }

    @Override
    public final void onCreate() {
        selectedPicView = findViewById(R.id.selectedpic);
        selectedPicImage = selectedPicView.findViewById(R.id.pic);
        selectedPicView.findViewById(R.id.cancle).setOnClickListener(new ClickListenerWrapper((new ReplyClickListener(this, 0))));
        findViewById(R.id.icon_pic).setOnClickListener(new ClickListenerWrapper((new MultiHandler(21, this))));
        inputText = findViewById(R.id.input);
        inputText.addTextChangedListener(new TextWatcherAdapter(3, this));
        findViewById(R.id.do_reply).setOnClickListener(new ClickListenerWrapper(new ReplyClickListener(this, 1)));
    }

    @Override
    public final void beforeShow() {
        ChannelUser reply = this.reply;
        // A null or empty name leaves the input empty.
        if (reply.name != null && !reply.name.isEmpty()) {
            inputText.setText(reply.name);
        } else {
            inputText.setText("");
        }

        // The picture area is only made visible here, never hidden, so without an avatar it keeps
        // its previous visibility.
        if (reply.avatar != null) {
            selectedPicImage.setImageBitmap(reply.avatar);
            selectedPicImage.requestLayout();
            selectedPicView.setVisibility(View.VISIBLE);
        }

        // The hint is cleared first so a hint from an earlier showing does not remain when badge
        // is null.
        inputText.setHint("");
        if (reply.badge != null) {
            inputText.setHint("回复：" + reply.badge.content);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bottomsheet_channelinput; // 布局文件
    }

    @Override
    public final void onDismiss() {}
}
