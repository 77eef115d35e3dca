package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.View;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HomeMenuAction;
import com.melriza.socialname.Utils.HomeMenuClick;
import com.melriza.socialname.Utils.MessageEvent;

import razerdp.basepopup.BasePopupWindow;

public class HomeMenu extends BasePopupWindow {

    public HomeMenu(HomeActivity activity) {
        super(activity);

        m(R.layout.popupwindow_homemenu);
        o(true);
        p();
        // Transparent mask, unlike the dark gray mask the other popups use.
        l(activity.getResources().getColor(R.color.transparent, null));

        View home = d(R.id.home);
        View setting = d(R.id.setting);
        View friend = d(R.id.friend);
        View play = d(R.id.play);
        View notice = d(R.id.updatenotice);

        // 0 and 1 choose which item each shared handler class reacts to.
        home.setOnClickListener(new ClickListenerWrapper(new HomeMenuClick(this, 0)));
        setting.setOnClickListener(new ClickListenerWrapper(new HomeMenuAction(this, 0)));
        friend.setOnClickListener(new ClickListenerWrapper(new HomeMenuClick(this, 1)));
        play.setOnClickListener(new ClickListenerWrapper(new HomeMenuAction(this, 1)));

        // The notice shows once uploadedCount reaches baseCount + pendingCount. With 3 + 2 it
        // shows at 5 and hides at 4.
        if (!(AlterUploader.uploadedCount < AlterUploader.baseCount + AlterUploader.pendingCount)) {
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Posted after super, so subscribers learn that the menu has closed.
        EventBusManager.getInstance().post(new MessageEvent(EventType.HomeMenuHide));
    }
}
