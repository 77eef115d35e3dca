/*
 * Two-button confirm dialog with a caller-supplied title, text and button labels, centered over a
 * dark mask and closed by an outside tap. The callback is stored on the popup. Both buttons share
 * AssertClickListener, told apart by index: 0 for ok and 1 for cancel.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AssertCallback;
import com.melriza.socialname.Utils.AssertClickListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * 普通对话框
 */
public class AssertPopup extends BasePopupWindow {

    public final AssertCallback callback;
    public TextView titleView;
    public TextView contentView;
    public TextView okView;
    public TextView cancelView;

    public AssertPopup(Context context, String title, String content, String ok, String cancel, AssertCallback cb) {
        super(context);
        setContentView(R.layout.popupwindow_assert);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(getContext().getResources().getColor(R.color.darkgray_mask, null));
        setKeyboardAdaptive(true);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        okView = findViewById(R.id.btn_ok);
        cancelView = findViewById(R.id.btn_cancel);
        callback = cb;
        titleView.setText(title);
        contentView.setText(content);
        okView.setText(ok);
        cancelView.setText(cancel);
        // Each listener gets this popup plus its index, so one listener class serves both buttons.
        okView.setOnClickListener(new AssertClickListener(this, 0));
        cancelView.setOnClickListener(new AssertClickListener(this, 1));
    }
}
