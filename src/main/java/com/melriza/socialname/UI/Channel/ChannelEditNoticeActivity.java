/*
 * Edits a channel's notice. A text watcher updates the character counter, which starts at 0/200,
 * and the save button hands the text to MultiHandler(20). The server's answer arrives as an
 * EditChannelNotice event: "0" stores the input in AppData.currentGroup.notice and closes the
 * screen, and any other message is shown as a toast.
 */
package com.melriza.socialname.UI.Channel;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.MultiHandler;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.TextWatcherAdapter;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.ClickActionHandler;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelEditNoticeActivity extends BaseActivity {
    public EditText input;
    public TextView infoCounter;
    public TextView saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editsign);
        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(
                new ClickActionHandler(0,this)));
        infoCounter=findViewById(R.id.info);
        infoCounter.setText("0/200");
        input=findViewById(R.id.input);
        input.setHint("发布新的公告");
        input.addTextChangedListener(new TextWatcherAdapter(2,this));
        saveButton =findViewById(R.id.btn_save);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new ClickListenerWrapper(new MultiHandler(20,this)));
        // Registered for the activity's whole life and removed in onDestroy, matching the single
        // subscriber method below.
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity =this;
        // screen id of the channel notice editor
        AppState.currentPage = 23;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent){
        // This handler does not check AppState.currentActivity, so it reacts even while another
        // screen is in front.
        if(messageEvent.type== EventType.EditChannelNotice){
            if(messageEvent.message.equals("0")){
                // The text is read when the answer arrives, not when save was tapped, so later
                // edits are what gets stored.
                String newNotice=input.getText().toString();
                AppData.currentGroup.notice=newNotice;
                this.finish();
            }else{
                Toast.makeText(this,messageEvent.message,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
