/*
 * Builds a popup that lists the anonymous posting choices and requests the current channel's
 * setting from /channel/getanoncfg. On the ChannelAnonSettingLoad event it copies the loaded value
 * into HttpClient.selectedAnonId and redraws the list. Saving is handled by ClickActionHandler(5,
 * this).
 */
package com.melriza.socialname.UI.Channel;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AnonLabelAdapter;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AvatarCallback;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Popup for the anonymous posting settings of AppData.currentChannel. The settings are fetched
 * each time the popup is built.
 */
public class SelectChannelAnonPopup extends CenterPopupView {
    public TextView titleText;
    public AnonLabelAdapter settingAdapter;
    public RecyclerView settingList;
    public TextView saveButton;

    public SelectChannelAnonPopup(ChannelProfileActivity context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() { return R.layout.popupwindow_select_lable; }

    @Override
    public final void onCreate() {
        titleText = findViewById(R.id.title);
        saveButton = findViewById(R.id.save);
        settingList = findViewById(R.id.rv);

        LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
        linearManager.setOrientation(RecyclerView.VERTICAL);
        settingList.setLayoutManager(linearManager);
        settingAdapter = new AnonLabelAdapter();
        settingList.setAdapter(settingAdapter);

        titleText.setText("匿名发布设置");
        saveButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(5, this)));

        // Registered before the request so that its load event is received. onDismiss unregisters
        // it, keeping the two paired.
        EventBusManager.getDefault().register(this);

        long cid = AppData.currentChannel.id;
        HashMap<String, String> values = new HashMap<>();
        // The channel id is sent as a decimal string under the key "value".
        values.put("value", String.valueOf(cid));

        HttpClient.request("/channel/getanoncfg", values, new AvatarCallback(24));
    }

    @Override
    public final void onDismiss() { EventBusManager.getDefault().unregister(this); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.ChannelAnonSettingLoad) {
            // The loaded setting becomes the selected id before notifyDataSetChanged redraws the
            // rows.
            int setting = HttpClient.anonSetting;
            HttpClient.selectedAnonId = setting;
            settingAdapter.notifyDataSetChanged();
        }
    }
}
