package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;

import razerdp.basepopup.BasePopupWindow;

public class CreateTag extends BasePopupWindow {

    /**
     * A field so the ok handler, built with this popup, can read the typed tag.
     */
    public final EditText input;

    public CreateTag(Context context) {
        super(context);
        m(R.layout.popupwindow_createtag);
        o(true);
        p();
        l(context.getResources().getColor(R.color.darkgray_mask, null));
        n();
        input = d(R.id.input);
        TextView ok = d(R.id.btn_ok);
        ok.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(25, this)));
    }

    /**
     * h returns the slide-in from the bottom, and g returns the matching slide-out.
     */
    @Override
    public final Animation h() {
        return AnimationUtils.loadAnimation(d, R.anim.frombottomin);
    }

    @Override
    public final Animation g() {
        return AnimationUtils.loadAnimation(d, R.anim.tobottomout);
    }
}
