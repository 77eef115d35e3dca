/*
 * A bottom sheet that shows a single tappable title line. The title and callback are fixed at
 * construction. onCreate writes the title into the view and sends taps through PopupAction with
 * code 2 and this popup. The code shown here never calls the stored action itself.
 */
package com.melriza.socialname.UI.Support.PostAction;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ActionCallback2;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupAction;

public class BottomSingleActionPopup extends BottomPopupView {

    public final String title;
    public TextView titleView;
    public final ActionCallback2 action;

    public BottomSingleActionPopup(Context context, String title, ActionCallback2 action) {
        super(context);
        this.title = title;
        this.action = action;
    }

    @Override
    public int  getImplLayoutId() {
        return R.layout.popup_singlebottomassert;
    }

    @Override
    public final void onCreate(){
        titleView = findViewById(R.id.title);
        // The title is written once, when the view is created.
        titleView.setText(title);
        titleView.setOnClickListener(new ClickListenerWrapper(new PopupAction(2,this)));
    }

}
