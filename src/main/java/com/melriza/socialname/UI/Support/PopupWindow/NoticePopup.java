/*
 * A centered notice with a title, a body text and an OK button over a gray mask. It closes on an
 * outside tap. Every dismissal, by any path, runs the caller's AssertCallback.onConfirm.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AssertCallback;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ButtonClickListener;

import razerdp.basepopup.BasePopupWindow;

public class NoticePopup extends BasePopupWindow
{
    public TextView titleView;
    public TextView contentView;
    public Button okButton;

    /**
     * Must be non-null, because onDismiss calls it without a check.
     */
    public final AssertCallback dismissCallback;

    public NoticePopup(BaseActivity context, String title, String content, AssertCallback callback)
    {
        super(context);
        setContentView(R.layout.popupwindow_notice);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(getContext().getResources().getColor(R.color.darkgray_mask, null));
        setKeyboardAdaptive(true);

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);
        dismissCallback = callback;

        titleView.setText(title);
        contentView.setText(content);
        // The OK button's listener gets this popup, which lets it dismiss the popup and so trigger
        // the callback.
        okButton.setOnClickListener(new ButtonClickListener(14, this));
    }

    @Override
    public final void onDismiss() {
        // The base dismissal runs first and the caller's callback runs after it.
        super.onDismiss();
        dismissCallback.onConfirm();
    }
}
