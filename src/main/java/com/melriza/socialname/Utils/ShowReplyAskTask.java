package com.melriza.socialname.Utils;

/**
 * Points the shared AskBoxState at the host item's owner in Wait mode, then posts ShowReplyAsk.
 * The state is set first so listeners read the updated values.
 */
public final class ShowReplyAskTask implements ClickAction2 {
    public final int variant;
    public final ReplyHost host;

    public ShowReplyAskTask(ReplyHost host, int variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public void perform() {
        if (this.variant == 0) {
            ReplyUser targetUser = this.host.item.owner;
            AskBoxState.owner = targetUser;
            AskBoxState.boxType = AskBoxType.Wait;
            EventBusManager.getInstance().post(new MessageEvent(EventType.ShowReplyAsk));
            return;
        }

        ReplyUser targetUser = this.host.item.owner;
        AskBoxState.owner = targetUser;
        AskBoxState.boxType = AskBoxType.Wait;
        EventBusManager.getInstance().post(new MessageEvent(EventType.ShowReplyAsk));
    }
}
