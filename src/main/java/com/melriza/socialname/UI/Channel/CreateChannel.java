/*
 * A form for creating a channel with a name field capped at 12 characters and a description field
 * capped at 20 by input filters. The create button is wired to ClickActionHandler with code 2, and
 * the result comes back as a CreateChannel bus event whose message is "0" on success. On success
 * the screen posts /channel/config, sets AppData.myChannelsDirty and closes; on failure it sets
 * the create button enabled and shows the returned message.
 */
package com.melriza.socialname.UI.Channel;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.ModeDispatcher;
import com.melriza.socialname.Utils.MultiHandler;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CreateChannel extends BaseActivity {
    public View nameRow;
    public View infoRow;
    public TextView nameLabel;
    public EditText nameInput;
    public TextView infoLabel;
    public EditText infoInput;
    public TextView createButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_create);

        // The back button uses MultiHandler with code 25 bound to this activity.
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new MultiHandler(25, this)));

        nameRow = findViewById(R.id.name);
        infoRow = findViewById(R.id.info);
        nameLabel = nameRow.findViewById(R.id.lable);
        nameInput = nameRow.findViewById(R.id.input);
        infoLabel = infoRow.findViewById(R.id.lable);
        infoInput = infoRow.findViewById(R.id.input);
        nameLabel.setText("圈名");
        // The filter caps the name at 12 characters; the two-character minimum named in the hint
        // is not checked here.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        infoLabel.setText("描述");
        infoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameInput.setHint("圈名为2-12个字");
        infoInput.setHint("描述不超过20字，创建后不可修改");
        createButton = findViewById(R.id.btn_create);
        createButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(2, this)));
        EventBusManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 41;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.CreateChannel) {
            String msg = event.message;
            if (msg.equals("0")) {
                // /channel/config is posted with no parameters and its reply goes to
                // ModeDispatcher with code 26.
                HttpClient.post("/channel/config", null, new ModeDispatcher(26));
                // The flag is set before finish, so it is already true when the screen closes.
                AppData.myChannelsDirty = true;
                finish();
            } else {
                // The button is enabled again so the user can retry after reading the error.
                createButton.setEnabled(true);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
