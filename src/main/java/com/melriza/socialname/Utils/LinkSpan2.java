/*
 * Clickable text span with two modes chosen by the constructor. Mode 0 holds a ContentViewHolder2
 * and a ChannelUserInfo and shows a channel user's profile through the event bus. Mode 1 holds a
 * Context and a URL string and opens the URL with a VIEW intent. Both modes draw the span in
 * base_blue without an underline, taking the colour from the host's context.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melriza.socialname.R;

public final class LinkSpan2 extends ClickableSpan {
    public final Object host;
    /**
     * Set to 0 or 1 by the constructors; any value other than 0 takes the URL path in onClick and
     * the Context path in updateDrawState.
     */
    public final int mode;
    public final Object payload;

    /**
     * URL mode: host is the Context that starts the activity and resolves the link colour.
     */
    public LinkSpan2(Context context, String str) {
        this.mode = 1;
        this.payload = str;
        this.host = context;
    }

    public LinkSpan2(ContentViewHolder2 contentViewHolder, ChannelUserInfo channelUserInfo) {
        this.mode = 0;
        this.host = contentViewHolder;
        this.payload = channelUserInfo;
    }

    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.payload;
        switch (i) {
            case 0: {
                // Fields are copied into a fresh profile, plus the channel name looked up by id. It is
                // stored in AppData.selectedUser before the event is posted, so listeners can read
                // it on arrival.
                ChannelUserProfile channelUserProfile = new ChannelUserProfile();
                ChannelUserInfo channelUserInfo = (ChannelUserInfo) obj;
                channelUserProfile.channelId = channelUserInfo.id;
                channelUserProfile.nickname = channelUserInfo.nickname;
                channelUserProfile.avatarUrl = channelUserInfo.avatar;
                channelUserProfile.openId = channelUserInfo.openid;
                channelUserProfile.channelName = AppData.formatId(channelUserProfile.channelId);
                channelUserProfile.isGold = channelUserInfo.isGold;
                channelUserProfile.isJoined = channelUserInfo.isMe;
                AppData.selectedUser = channelUserProfile;
                EventBusManager.getInstance().post(new MessageEvent(EventType.ShowChannelUserProfile));
                return;
            }
            default: {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String) obj));
                intent.setFlags(intent.getFlags() | 268435456);
                ((Context) this.host).startActivity(intent);
                return;
            }
        }
    }

    public final void updateDrawState(TextPaint textPaint) {
        int i = this.mode;
        Object obj = this.host;
        switch (i) {
            case 0: {
                // The superclass runs first, so the colour and underline set below override its
                // defaults.
                super.updateDrawState(textPaint);
                // In mode 0 the colour comes from the holder's adapter context rather than from a
                // stored Context.
                Context context = ((ContentViewHolder2) obj).adapter.context;
                textPaint.setColor(context.getColor(R.color.base_blue));
                textPaint.setUnderlineText(false);
                return;
            }
            default: {
                super.updateDrawState(textPaint);
                textPaint.setColor(((Context) obj).getColor(R.color.base_blue));
                textPaint.setUnderlineText(false);
                return;
            }
        }
    }
}
