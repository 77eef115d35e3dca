/*
 * Runs the channel profile screen's menu actions, with one action code per instance that onClick
 * switches on. Code 0 invites a friend, codes 2 and 3 open the notice and self-profile editors,
 * code 4 shows a bottom sheet of invite choices, and code 5 asks for confirmation before leaving.
 * Any other code opens the anonymity selection popup. Each popup built through PopupBuilder is
 * recorded in PostDraftState.currentPopup. The leave confirmation is given this same handler as
 * its callback, which is how onConfirm reaches exitChannel.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.UI.Channel.ChannelEditNoticeActivity;
import com.melriza.socialname.UI.Channel.ChannelEditSelfProfileActivity;
import com.melriza.socialname.UI.Channel.ChannelProfileActivity;
import com.melriza.socialname.UI.Channel.InviteFriendToChannelPopup;
import com.melriza.socialname.UI.Channel.SelectChannelAnonPopup;
import com.melriza.socialname.UI.Support.PopupWindow.CommonBottomOptionSheet;
import com.melriza.socialname.UI.Support.PopupWindow.SingleBottomAssert;

import java.util.ArrayList;

/**
 * Each instance serves one action code; onConfirm exits the channel whatever the code.
 */
public final class ChannelProfileActionHandler implements ActionCallback2,AssertCallback,ClickAction2 {
    public final int action;
    /**
     * The profile screen that is used as the context for every toast, popup and Intent started
     * here.
     */
    public final ChannelProfileActivity activity;

    public ChannelProfileActionHandler(ChannelProfileActivity channelProfileActivity, int i) {
        this.action = i;
        this.activity = channelProfileActivity;
    }

    @Override  
    public final void onConfirm() {
        ChannelProfileActivity.exitChannel(this.activity);
    }

    /**
     * Cancelling the leave confirmation has no effect.
     */
    @Override  
    public final void onCancel() {
    }

    @Override  
    public final void onClick() {
        int i = this.action;
        ChannelProfileActivity channelProfileActivity = this.activity;
        switch (i) {
            case 0:
                // Runs before the friends check, so it takes place even when the toast path
                // returns early.
                PostDraftState.dismissActivePopup();
                // With an empty friend list the user sees only a short toast, and no popup is
                // opened or recorded.
                if (PostState.friends.isEmpty()) {
                    Toast.makeText(channelProfileActivity, "你没有私名好友", 0).show();
                    return;
                }
                PopupBuilder popupBuilder = new PopupBuilder(channelProfileActivity, 8);
                popupBuilder.isDestroyOnDismiss(true);
                // Cases 0 and 4 turn off dismissal by touching outside; the default case does not
                // change that setting.
                popupBuilder.dismissOnTouchOutside(Boolean.FALSE);
                BasePopupView inviteFriendToChannelPopup = new InviteFriendToChannelPopup(channelProfileActivity);
                inviteFriendToChannelPopup.popupInfo = (PopupConfig) popupBuilder.config;
                inviteFriendToChannelPopup.show();
                PostDraftState.currentPopup = inviteFriendToChannelPopup;
                return;
            case 2:
                channelProfileActivity.startActivity(new Intent(channelProfileActivity, ChannelEditNoticeActivity.class));
                return;
            case 3:
                channelProfileActivity.startActivity(new Intent(channelProfileActivity, ChannelEditSelfProfileActivity.class));
                return;
            case 4:
                ArrayList arrayList = new ArrayList();
                arrayList.add(new OptionItem("创建密令邀请", new ChannelProfileActions(channelProfileActivity, 0)));
                // The second choice reuses this class with code 0, so picking it runs the
                // friend-invite branch above.
                arrayList.add(new OptionItem("邀请私名好友", new ChannelProfileActionHandler(channelProfileActivity, 0)));
                PopupBuilder popupBuilder2 = new PopupBuilder(channelProfileActivity, 8);
                popupBuilder2.isDestroyOnDismiss(true);
                popupBuilder2.dismissOnTouchOutside(Boolean.FALSE);
                BasePopupView commonBottomOptionSheet = new CommonBottomOptionSheet(channelProfileActivity, arrayList);
                commonBottomOptionSheet.popupInfo = (PopupConfig) popupBuilder2.config;
                commonBottomOptionSheet.show();
                PostDraftState.currentPopup = commonBottomOptionSheet;
                return;
            case 5:
                // Passes this handler, wrapped in a MultiHandler, as the callback of the
                // leave-channel confirmation; this popup is not recorded in currentPopup.
                SingleBottomAssert singleBottomAssert = new SingleBottomAssert(channelProfileActivity, "退出圈子", new MultiHandler(22, this));
                singleBottomAssert.showPopupWindow();
                return;
            // Also reached for code 1 and for any code not listed above, including negative codes.
            default:
                PopupBuilder popupBuilder3 = new PopupBuilder(channelProfileActivity, 8);
                popupBuilder3.isDestroyOnDismiss(true);
                BasePopupView selectChannelAnonPopup = new SelectChannelAnonPopup(channelProfileActivity);
                selectChannelAnonPopup.popupInfo = (PopupConfig) popupBuilder3.config;
                // Unlike cases 0 and 4, the popup is recorded before show() is called.
                PostDraftState.currentPopup = selectChannelAnonPopup;
                selectChannelAnonPopup.show();
                return;
        }
    }
}
