package com.melriza.socialname.Utils;

/**
 * Points the shared AskBoxState at the card's ask, in the Wait tab for variant 0 and the Answer
 * tab otherwise, then posts ShowReplyAsk. The state is set first so listeners read it.
 */
public final class ShowReplyAskTask implements ClickAction2 {
    public final int variant;
    public final AskCard host;

    public ShowReplyAskTask(AskCard host, int variant) {
        this.variant = variant;
        this.host = host;
    }

    @Override
    public void onClick() {
        if (this.variant == 0) {
            AskBoxState.selectedAskId = this.host.ask.id;
            AskBoxState.currentType = AskBoxType.Wait;
            EventBusManager.getInstance().post(new MessageEvent(EventType.ShowReplyAsk));
            return;
        }

        AskBoxState.selectedAskId = this.host.ask.id;
        AskBoxState.currentType = AskBoxType.Answer;
        EventBusManager.getInstance().post(new MessageEvent(EventType.ShowReplyAsk));
    }
}
