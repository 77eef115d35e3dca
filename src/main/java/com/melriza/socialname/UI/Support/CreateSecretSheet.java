/*
 * Bottom sheet opened from FriendsHomeActivity for creating a secret. The user picks one of four
 * durations (1, 6, 12 or 24 hours) and one of four counts (1, 5, 10 or 25), and the sheet also
 * links to the user's current secret. On creation it subscribes to the event bus and requests the
 * current secret through HttpClient. The GetMySecDone event shows the "view current secret" link
 * only if Logger2.currentSecret is set. A CreateSecretOk event records the new secret, relabels
 * the submit button and requests the current secret again, so the link appears without reopening
 * the sheet. The subscription ends in onDismiss.
 */
package com.melriza.socialname.UI.Support;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Friends.FriendsHomeActivity;
import com.melriza.socialname.Utils.AvatarCallback;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.SecretOptionListener;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class CreateSecretSheet extends BottomPopupView {
    /**
     * Link to the current secret; its click goes to ClickActionDispatcher with code 20.
     */
    public TextView currentSecretView;
    public CreateSecretSheet(FriendsHomeActivity friendsHomeActivity)  {
        super(friendsHomeActivity);
    }

    /**
     * All four durations are reset to grey, then tv is highlighted, so exactly one stays blue;
     * only selectedTimeView changes, not selectedTimeIndex.
     */
    public static void selectTimeOption(CreateSecretSheet pt, TextView tv){
        pt.selectedTimeView=tv;
        pt.setUnSelectStyle(pt.timeOption1);
        pt.setUnSelectStyle(pt.timeOption2);
        pt.setUnSelectStyle(pt.timeOption3);
        pt.setUnSelectStyle(pt.timeOption4);
        pt.setSelectStyle(pt.selectedTimeView);

    }


    private void setSelectStyle(TextView tv){
        tv.setTextColor(getContext().getColor(R.color.base_blue));
        tv.setBackground(getContext().getDrawable(R.drawable.bk_corner_5_color_bkblue));
    }

    private void setUnSelectStyle(TextView tv){
        tv.setTextColor(getContext().getColor(R.color.darkgray));
        tv.setBackground(getContext().getDrawable(R.drawable.bk_corner_5_color_bkgray));
    }

    public TextView timeOption1,countOption1,timeOption2,timeOption3,timeOption4,countOption2,countOption3,countOption4;
    public TextView submitButton;

    public TextView selectedTimeView;
    public TextView selectedCountView;
    public int selectedTimeIndex;
    public int selectedCountIndex;
    /**
     * Same order for the count row; selectedCountIndex is untouched.
     */
    public static void selectCountOption(CreateSecretSheet pt, TextView tv) {
        pt.selectedCountView=tv;
        pt.setUnSelectStyle(pt.countOption1);
        pt.setUnSelectStyle(pt.countOption2);
        pt.setUnSelectStyle(pt.countOption3);
        pt.setUnSelectStyle(pt.countOption4);
        pt.setSelectStyle(pt.selectedCountView);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popupwindow_createsecret;
    }

    @Override
    public final void onCreate() {
        timeOption1=findViewById(R.id.op1_1);
        timeOption2=findViewById(R.id.op1_2);
        timeOption3=findViewById(R.id.op1_3);
        timeOption4=findViewById(R.id.op1_4);
        countOption1=findViewById(R.id.op2_1);
        countOption2=findViewById(R.id.op2_2);
        countOption3=findViewById(R.id.op2_3);
        countOption4=findViewById(R.id.op2_4);
        submitButton=findViewById(R.id.btn_ok);
        // Reset on every creation, so the sheet starts with no secret created; only a
        // CreateSecretOk event sets it true.
        created=false;
        currentSecretView=findViewById(R.id.current);
        selectedTimeView=timeOption1;
        selectedCountView=countOption1;
        selectedCountIndex=1;
        selectedTimeIndex=1;
        setSelectStyle(selectedTimeView);
        setSelectStyle(selectedCountView);
        setUnSelectStyle(timeOption2);
        setUnSelectStyle(timeOption3);
        setUnSelectStyle(timeOption4);
        setUnSelectStyle(countOption2);
        setUnSelectStyle(countOption3);
        setUnSelectStyle(countOption4);
        timeOption1.setText("1小时");
        timeOption2.setText("6小时");
        timeOption3.setText("12小时");
        timeOption4.setText("24小时");
        countOption1.setText(String.valueOf(1));
        countOption2.setText(String.valueOf(5));
        countOption3.setText(String.valueOf(10));
        countOption4.setText(String.valueOf(25));
        timeOption1.setOnClickListener(new SecretOptionListener(this, 0));
        timeOption2.setOnClickListener(new SecretOptionListener(this, 1));
        timeOption3.setOnClickListener(new SecretOptionListener(this, 2));
        timeOption4.setOnClickListener(new SecretOptionListener(this, 3));

        countOption1.setOnClickListener(new SecretOptionListener(this, 4));
        countOption2.setOnClickListener(new SecretOptionListener(this, 5));
        countOption3.setOnClickListener(new SecretOptionListener(this, 6));
        countOption4.setOnClickListener(new SecretOptionListener(this, 7));
        // The submit button goes to ClickActionHandler with code 23, and the option views go to
        // SecretOptionListener with codes 0 to 7 in row order.
        submitButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(23, this)));
        // Hidden before the request is sent, so the link stays hidden until the answer arrives.
        currentSecretView.setVisibility(View.GONE);
        currentSecretView.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(20, this)));
        // Registration comes before the request, so the GetMySecDone answer has a subscriber when
        // it is posted.
        EventBusManager.getInstance().register(this);
        HttpClient.get("/user/getmysecret",null,new AvatarCallback(29));
    }

    /**
     * Set true together with createdSecret, which holds the event payload, once creation is
     * confirmed.
     */
    public boolean created;
    public String createdSecret;
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if(event.type== EventType.CreateSecretOk){
            created=true;
            createdSecret=event.payload;
            submitButton.setText("创建成功，点击复制");
            HttpClient.get("/user/getmysecret",null,new AvatarCallback(29));
        }
        // The toast shows the payload itself, so a failure event is expected to carry readable
        // text.
        if(event.type==EventType.CreateSecretFail){
            Toast.makeText(getContext(),event.payload,Toast.LENGTH_SHORT).show();
        }
        if(event.type==EventType.GetMySecDone){
            if(Logger2.currentSecret==null){
                currentSecretView.setVisibility(View.GONE);
            }else{
                currentSecretView.setText("查看当前密令");
                currentSecretView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pairs with the register call in onCreate(). After this, result events no longer reach
     * the sheet.
     */
    @Override
    public final void onDismiss() {
        EventBusManager.getInstance().unregister(this);
    }

}
