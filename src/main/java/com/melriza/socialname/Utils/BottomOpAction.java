package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelPostBottomOpSheet;

public final class BottomOpAction implements ClickAction2 {
    public final int type;
    public final ChannelPostBottomOpSheet sheet;

    public BottomOpAction(ChannelPostBottomOpSheet sheet, int type) {
        this.type = type;
        this.sheet = sheet;
    }

    @Override
    public final void onClick() {
        int type = this.type;
        ChannelPostBottomOpSheet sheet = this.sheet;
        // Type 0 posts a delete event and any other type posts a leave event, both keyed by the
        // post id. Either way the sheet closes with dismiss() after posting.
        switch (type) {
            case 0: {
                EventBusManager.getInstance().post(new MessageEvent(EventType.DelChannelPost, String.valueOf(sheet.post.pid)));
                sheet.dismiss();
                return;
            }
            default: {
                EventBusManager.getInstance().post(new MessageEvent(EventType.LeaveChannelPost, String.valueOf(sheet.post.pid)));
                sheet.dismiss();
                return;
            }
        }
    }
}
