/*
 * Handles long presses on several kinds of list item with one listener class. kind picks a branch,
 * and target is cast to that branch's item type. Some branches show an item's action menu. Others
 * post a MessageEvent on the shared event bus with an id as text, and kind 0 runs a callback and
 * vibrates. Following Android's rule, returning true consumes the long press and false leaves it
 * unconsumed.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

// Shared long-click listener; the behaviour is selected by kind.
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object callback;

    public LongClickDispatcher(Object target, int kind, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ChatItemHolder chatHost = (ChatItemHolder) target;
                PickerContext menu = (PickerContext) chatHost.picker;
                // With no picker, nothing runs but the press is still consumed. Otherwise callback
                // runs first, then the owner's activity vibrates for 50 ms.
                if (menu == null) return true;
                ClickCallback event = (ClickCallback) callback;
                event.invoke();
                PickerContext picker = (PickerContext) chatHost.picker;
                Vibrator vibrator = (Vibrator) ((ChatPresenter) picker.owner).getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                ChatPresenter presenter = (ChatPresenter) picker.owner;
                presenter.getClass();
                return true;
            case 1:
                ReplyItemBinder host = (ReplyItemBinder) target;
                if (host.actionMenu != null) {
                    host.actionMenu.show();
                }
                // Cases 1 and 2 show the menu only when one is set, and they never consume the
                // press.
                return false;
            case 2:
                ReplyItemView view2 = (ReplyItemView) target;
                if (view2.actionMenu != null) {
                    view2.actionMenu.show();
                }
                return false;
            case 3:
                PostReplyViewHolder item = (PostReplyViewHolder) target;
                // Only the user's own comment posts ChannelReplyDel with its commentId as text;
                // both paths return true.
                if (item.comment.mine) {
                    EventBusManager.get().post(
                            new MessageEvent(EventType.ChannelReplyDel, String.valueOf(item.comment.commentId))
                    );
                    return true;
                }
                return true;
            case 4:
                // Cases 4 and 5 post the tag's id as text and return false.
                EventBusManager.get().post(
                        new MessageEvent(EventType.LongTagOnInform, String.valueOf(((LongTagItem) target).tag.id))
                );
                return false;
            case 5:
                EventBusManager.get().post(
                        new MessageEvent(EventType.OPTagRequest, String.valueOf(((OpTagItem) target).tag.id))
                );
                return false;
            default:
                // Every kind other than 0 to 5 lands here, so target must then be a ReplyItem.
                ReplyItem item2 = (ReplyItem) target;
                // The event carries no payload, so the content is stored in PostState.pendingAction
                // before posting.
                PostState.pendingAction = item2.reply;
                EventBusManager.get().post(
                        new MessageEvent(EventType.LongTagOnReplyItem)
                );
                return true;
        }
    }
}
