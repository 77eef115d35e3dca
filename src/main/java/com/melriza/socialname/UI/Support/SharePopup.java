/*
 * Bottom sheet opened on the PlayBingo screen that inflates popup_share and, once created, gives
 * each of its three buttons a SharePopupClickListener, wrapped in ClickListenerWrapper, that holds
 * this popup and the target index 0, 1 or 2.
 */
package com.melriza.socialname.UI.Support;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Play.Bingo.PlayBingo;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.SharePopupClickListener;

/**
 * Bottom sheet of where the bingo result image goes (popup_share): WeChat, QZone or the gallery.
 */
public class SharePopup extends BottomPopupView {
    public SharePopup(PlayBingo activity) {
        super(activity);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_share;
    }

    @Override
    public final void onCreate() {
        // The index alone tells the shared listener class which button was tapped.
        findViewById(R.id.wx).setOnClickListener(new ClickListenerWrapper(new SharePopupClickListener(this, 0)));
        findViewById(R.id.qzone).setOnClickListener(new ClickListenerWrapper(new SharePopupClickListener(this, 1)));
        findViewById(R.id.save).setOnClickListener(new ClickListenerWrapper(new SharePopupClickListener(this, 2)));
    }
}
