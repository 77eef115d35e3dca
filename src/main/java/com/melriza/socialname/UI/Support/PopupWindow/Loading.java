package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;

import com.melriza.socialname.R;

import razerdp.basepopup.BasePopupWindow;

public class Loading extends BasePopupWindow
{
    public Loading(Context context)
    {
        super(context);
        p();
        o(false);
        // This passes a transparent color, where most popups here pass darkgray_mask.
        l(d.getResources().getColor(R.color.transparent, null));
        m(R.layout.popupwindow_loading);
    }
    @Override
    public final boolean f() {
        return true;
    }
}
