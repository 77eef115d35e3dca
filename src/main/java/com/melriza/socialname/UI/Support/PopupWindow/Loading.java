/*
 * A centered loading indicator on a transparent background that neither an outside tap nor the
 * back key can close.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.Gravity;

import com.melriza.socialname.R;

import razerdp.basepopup.BasePopupWindow;

public class Loading extends BasePopupWindow
{
    public Loading(Context context)
    {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent, null));
        setContentView(R.layout.popupwindow_loading);
    }
    /**
     * Returning true consumes the back press, so only code can dismiss this popup.
     */
    @Override
    public final boolean onBackPressed() {
        return true;
    }
}
