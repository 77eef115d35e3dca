package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelPostBottomOpSheet;

public final class BottomOpAction implements BottomOpListener {
    public final int type;
    public final ChannelPostBottomOpSheet sheet;

    public BottomOpAction(ChannelPostBottomOpSheet sheet, int type) {
        this.type = type;
        this.sheet = sheet;
    }

    @Override
    public final void onAction() {
        int type = this.type;
        ChannelPostBottomOpSheet sheet = this.sheet;
        // Type 0 posts a delete event and any other type posts a leave event, both keyed by the
        // post id. Either way the sheet closes with f() after posting.
        switch (type) {
            case 0: {
                EventHub.getInstance().post(new MessageEvent(EventType.DelChannelPost, String.valueOf(sheet.post.id)));
                sheet.f();
                return;
            }
            default: {
                EventHub.getInstance().post(new MessageEvent(EventType.LeaveChannelPost, String.valueOf(sheet.post.id)));
                sheet.f();
                return;
            }
        }
    }
}
