/*
 * Centred popup showing the current secret from Logger2.currentSecret: its text, its creation and
 * expiry times, and how many of its uses are spent. Copy goes to ClickActionDispatcher with code
 * 21, and the invalidate button goes to ClickActionHandler with code 24. The result comes back as
 * a DelSecretOk or DelSecretFail event, which is received between onCreate and onDismiss.
 */
package com.melriza.socialname.UI.Support;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.SecretInfo;
import com.melriza.socialname.Utils.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ManageSecretSheet extends CenterPopupView {
    public ManageSecretSheet(Context context)  {
        super(context);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * sec is dereferenced at once, so Logger2.currentSecret must be set when the sheet is created.
     * Usage reads as used over maximum, for example 3/10 when three of ten uses are spent.
     */
    private void setBodyData(SecretInfo sec){
        contentText.setText(getContext().getString(R.string.secrethint)+"："+sec.content);
        createTimeText.setText(getContext().getString(R.string.createtimehint)+ Logger2.formatTime(sec.createTime));
        expTimeText.setText(getContext().getString(R.string.exptimehint)+ Logger2.formatTime(sec.expireTime));
        useNumText.setText(getContext().getString(R.string.usenum)+sec.usedCount+"/"+sec.maxUses);
    }
    public TextView contentText;
    public TextView createTimeText;
    public TextView expTimeText;
    public TextView useNumText;
    public TextView invalidButton;

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_managesecret;
    }

    @Override
    public final void onCreate() {
        EventBusManager.getInstance().register(this);
        contentText=findViewById(R.id.content);
        createTimeText=findViewById(R.id.createtime);
        expTimeText=findViewById(R.id.exptime);
        useNumText=findViewById(R.id.usenum);
        invalidButton=findViewById(R.id.btn_invalid);
        TextView copy=findViewById(R.id.copy);
        copy.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(21,this)));
        invalidButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(24,this)));
        setBodyData(Logger2.currentSecret);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Clearing Logger2.currentSecret means code that reads it, such as CreateSecretSheet on
        // GetMySecDone, sees no secret; the button label then says the current secret has expired.
        if(event.type==EventType.DelSecretOk){
            Logger2.currentSecret=null;
            invalidButton.setText("当前密令已失效");
        }
        if(event.type==EventType.DelSecretFail){
            Toast.makeText(getContext(), "服务异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDismiss() {
        EventBusManager.getInstance().unregister(this);
    }
}
