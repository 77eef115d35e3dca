/*
 * A popup with a single action. The given title is its only text and also its tap target, which
 * hands this popup to a PopupAction. The caller's ActionCallback2 is kept in the public final
 * callback field, where that action can reach it through the popup. The popup slides in from the
 * bottom, slides out to it, and closes on an outside tap.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ActionCallback2;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupAction;

import razerdp.basepopup.BasePopupWindow;

public class SingleBottomAssert extends BasePopupWindow
{
    public final ActionCallback2 callback;
    public SingleBottomAssert(Context context, String title, ActionCallback2 callback)
    {
        super(context);
        setContentView(R.layout.popup_singlebottomassert);
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(title);
        this.callback = callback;
        // The title view itself takes the click, not a separate button.
        mTitle.setOnClickListener(new ClickListenerWrapper(new PopupAction(1, this)));
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
    }
    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.frombottomin);
    }
    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.tobottomout);
    }
}
