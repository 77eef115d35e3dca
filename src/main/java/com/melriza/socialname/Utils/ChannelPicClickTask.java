/*
 * Handles taps on a channel post row's pictures and its more icon, chosen by action. Actions 0 and
 * 1 open the multi-picture viewer at picture index 0 or 2. Any other action opens the operation
 * sheet for the row's post data.
 */
package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Channel.ChannelPostBottomOpSheet;

/**
 * A channel post row's first (0) and third (1) picture open the pictures there; 2, the "more"
 * icon, opens the post's operation sheet.
 */
public final class ChannelPicClickTask implements ClickAction2 {
    public final PostViewHolder2 holder;
    public final int action;

    public ChannelPicClickTask(PostViewHolder2 holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public void onClick() {
        switch (action) {
            case 0:
                holder.showMultiPic(0);
                break;
            case 1:
                // Action 1 maps to index 2, the third picture, not to index 1.
                holder.showMultiPic(2);
                break;
            default: {
                // Without bound post data the sheet has nothing to show, so the tap is ignored.
                if (holder.multiPicData == null) {
                    break;
                }
                // The sheet is built on the holder's context and registered as
                // PostDraftState.currentPopup before it shows, the same way the post detail screen
                // opens it.
                PopupBuilder builder = new PopupBuilder(holder.context.context, 8);
                builder.isDestroyOnDismiss(true);
                ChannelPostBottomOpSheet sheet = new ChannelPostBottomOpSheet(holder.context.context, holder.multiPicData);
                sheet.popupInfo = builder.config;
                PostDraftState.currentPopup = sheet;
                sheet.show();
                break;
            }
        }
    }
}
