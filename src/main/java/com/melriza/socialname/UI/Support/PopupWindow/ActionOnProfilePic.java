/*
 * Centered popup over a profile screen with two text actions, one to view the profile picture and
 * one to change it. The two event types passed in are kept on the popup. Each button's handler is
 * given the popup itself. An outside tap closes it over a dark mask.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventType;

import razerdp.basepopup.BasePopupWindow;

public class ActionOnProfilePic extends BasePopupWindow {

    public final EventType onViewClick;
    public final EventType onChangeClick;

    public ActionOnProfilePic(ProfileActivity context, EventType onViewClick, EventType onChangeClick) {
        super(context);

        setContentView(R.layout.popup_actiononprofilepic);
        TextView view = findViewById(R.id.view);
        TextView change = findViewById(R.id.change);
        this.onViewClick = onViewClick;
        this.onChangeClick = onChangeClick;
        // The two buttons use different handler classes. Each is wrapped in ClickListenerWrapper
        // and receives this popup, through which the stored event types are reachable.
        view.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(25, this)));
        change.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(23, this)));
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
    }

    /**
     * onCreateShowAnimation returns the slide-in from the bottom, and onCreateDismissAnimation below returns
     * the matching slide-out.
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
