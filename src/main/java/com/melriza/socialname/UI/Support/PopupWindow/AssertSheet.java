/*
 * Fixed confirm dialog for deleting a post, built on XPopup's centered popup. It reuses the layout
 * and view ids of the generic assert dialog. It fills in its texts and button handlers in
 * onCreate, after the layout named by getImplLayoutId has been inflated.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AssertCallback;
import com.melriza.socialname.Utils.AssertData;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;

public class AssertSheet extends CenterPopupView {

    public final String title = "删除动态";
    public final String content = "确定删除这条动态吗？";
    public final String okText = "删除";
    public final String cancelText = "取消";
    public final AssertCallback callback;

    public AssertSheet(Context context, AssertData stringAssertCallback) {
        super(context);
        // The AssertData argument is stored in the AssertCallback field, so AssertData must be
        // assignable to AssertCallback.
        this.callback = stringAssertCallback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popupwindow_assert;
    }

    @Override
    public final void onCreate() {
        TextView t = findViewById(R.id.tv_title);
        t.setText(title);
        TextView c = findViewById(R.id.tv_content);
        c.setText(content);
        TextView cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setText(cancelText);
        TextView confirmBtn = findViewById(R.id.btn_ok);
        confirmBtn.setText(okText);
        // Cancel and confirm use different handler classes, and each one is given this popup.
        cancelBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(24, this)));
        confirmBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(27, this)));
    }
}
