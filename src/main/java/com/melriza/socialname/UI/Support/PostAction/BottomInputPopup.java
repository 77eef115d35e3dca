/*
 * A bottom sheet with one text field and a send control for writing content. onCreate finds the
 * field and routes taps on the send view through ClickActionDispatcher with code 29 and this
 * popup. beforeShow empties the field each time it opens. Closing the sheet clears the shared
 * PostState.pendingAction.
 */
package com.melriza.socialname.UI.Support.PostAction;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PostState;

/**
 * 发布内容的弹窗
 */
public class BottomInputPopup extends BottomPopupView {
    public EditText inputField;
    public final Long replyId;

    public BottomInputPopup(Context context, long replyId) {
        super(context);
        this.replyId = replyId;
    }

    @Override
    public int  getImplLayoutId() {
        return R.layout.bottomsheet_input;
    }

    @Override
    public final void beforeShow() {
        // inputField is only assigned in onCreate, so this relies on onCreate having run before
        // beforeShow; otherwise it throws NullPointerException.
        inputField.setText("");
        inputField.setHint("");
    }

    @Override
    public final void onCreate(){
        inputField = findViewById(R.id.input);
        TextView send = findViewById(R.id.do_reply);
        send.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(29,this)));
    }


    @Override
    public final void onDismiss() {
            // pendingAction is static and shared, so dismissing this sheet clears it for every
            // other popup too.
            PostState.pendingAction = null;
    }

}
