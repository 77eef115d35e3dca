/*
 * Click handler for the ask-box screen whose behaviour is fixed by an action code given at
 * construction: code 0 closes the activity, and any other code opens a draggable share popup over
 * it.
 */
package com.melriza.socialname.Utils;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.UI.Askbox.AskBoxActivity;
import com.melriza.socialname.UI.Support.ShareAskboxPopup;

public final class AskBoxCallback implements ClickAction2 {
    public final int action;
    public final AskBoxActivity activity;

    public AskBoxCallback(AskBoxActivity askBoxActivity, int action) {
        this.action = action;
        this.activity = askBoxActivity;
    }

    @Override
    public final void onClick() {
        // Any non-zero action, not just 1, takes the share-popup branch.
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                AskBoxActivity askBoxActivity = this.activity;
                // The 8 goes to PopupBuilder unchanged; only the builder's config is used
                // afterwards, as the popup's settings.
                PopupBuilder holder = new PopupBuilder(askBoxActivity, 8);
                Boolean enabled = Boolean.TRUE;
                PopupConfig config = holder.config;
                // The config has to be complete before it is assigned to the popup and show() is
                // called.
                config.enableDrag = enabled;
                BasePopupView basePopupView = new ShareAskboxPopup(askBoxActivity);
                basePopupView.popupInfo = config;
                basePopupView.show();
                return;
        }
    }
}
