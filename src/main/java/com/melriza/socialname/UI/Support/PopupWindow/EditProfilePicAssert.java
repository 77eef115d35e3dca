/*
 * Popup base that slides in from the bottom and back out; it sets no content of its own.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melriza.socialname.R;

import razerdp.basepopup.BasePopupWindow;

public class EditProfilePicAssert extends BasePopupWindow {

    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.frombottomin);
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.tobottomout);
    }

    /**
     * Protected, so only a subclass or code in this package can build it; it passes the base a
     * null context.
     */
    protected EditProfilePicAssert() {
        super((android.content.Context) null);
    }
}
