/*
 * Centered popup that shows a channel's notice text and closes on an outside tap. It scales in
 * over 100 ms and fades out over 50 ms.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Channel.ChannelProfileActivity;

import razerdp.basepopup.BasePopupWindow;

public class ChannelNotice extends BasePopupWindow {

    public ChannelNotice(ChannelProfileActivity context, String notice) {
        super(context);
        setContentView(R.layout.popupwindow_channel_notice);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(true);
        TextView DOMExceptionsContent = findViewById(R.id.tv_content);
        DOMExceptionsContent.setText(notice);
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        // setDuration overrides whatever duration the animation resource declares, so the notice
        // leaves twice as fast as it arrives.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fadeout);
        animation.setDuration(50);
        return animation;
    }

    @Override
    public final Animation onCreateShowAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scalein);
        animation.setDuration(100);
        return animation;
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
    }
}
