/*
 * Centered menu over the home screen with four entries and an update notice. The background is
 * transparent, so the screen behind is not dimmed. Home and friend go to HomeMenuClick and setting
 * and play go to HomeMenuAction, each with index 0 or 1 and this popup. Dismissing posts a
 * HomeMenuHide event on the app's event bus.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;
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

        setContentView(R.layout.popupwindow_homemenu);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(activity.getResources().getColor(R.color.transparent, null));

        View home = findViewById(R.id.home);
        View setting = findViewById(R.id.setting);
        View friend = findViewById(R.id.friend);
        View play = findViewById(R.id.play);
        View notice = findViewById(R.id.updatenotice);

        // Within each listener class, the index tells its two entries apart: 0 for home or
        // setting, 1 for friend or play.
        home.setOnClickListener(new ClickListenerWrapper(new HomeMenuClick(this, 0)));
        setting.setOnClickListener(new ClickListenerWrapper(new HomeMenuAction(this, 0)));
        friend.setOnClickListener(new ClickListenerWrapper(new HomeMenuClick(this, 1)));
        play.setOnClickListener(new ClickListenerWrapper(new HomeMenuAction(this, 1)));

        // The notice shows once latestVersion reaches versionCode + versionStep. With 3 + 2 it
        // shows at 5 and hides at 4.
        if (!(AlterUploader.latestVersion < AlterUploader.versionCode + AlterUploader.versionStep)) {
            notice.setVisibility(View.VISIBLE);
        } else {
            notice.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        // Posted after super.onDismiss has run, so HomeMenuHide subscribers hear of the close only
        // once the base dismiss handling is done.
        EventBusManager.getInstance().post(new MessageEvent(EventType.HomeMenuHide));
    }
}
