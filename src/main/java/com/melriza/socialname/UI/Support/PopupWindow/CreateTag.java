/*
 * Centered popup with a text field and one confirm button, over a dark mask. It slides in from the
 * bottom and closes on an outside tap. The field is a public final member, and the confirm handler
 * is given this popup.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;

import razerdp.basepopup.BasePopupWindow;

public class CreateTag extends BasePopupWindow {

    public final EditText input;

    public CreateTag(Context context) {
        super(context);
        setContentView(R.layout.popupwindow_createtag);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
        setKeyboardAdaptive(true);
        input = findViewById(R.id.input);
        TextView ok = findViewById(R.id.btn_ok);
        // The confirm handler is wrapped in ClickListenerWrapper and receives this popup, through
        // which the input field is reachable.
        ok.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(25, this)));
    }

    /**
     * onCreateShowAnimation returns the slide-in from the bottom, and onCreateDismissAnimation returns the
     * matching slide-out.
     */
    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.frombottomin);
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.tobottomout);
    }
}
