package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Askbox.AskBoxReplyActivity;

/**
 * The "more" icon of the reply screen: ignoring the shown question. The screen closes and the ask
 * box underneath asks for confirmation (IgnoreAsk); the question is the one AskBoxState selects.
 */
public final class MoreClickAction implements ClickAction2 {
    public final AskBoxReplyActivity activity;
    public final int action;

    public MoreClickAction(AskBoxReplyActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick() {
        activity.finish();
        EventBusManager.getInstance().post(new MessageEvent(EventType.IgnoreAsk));
    }
}
