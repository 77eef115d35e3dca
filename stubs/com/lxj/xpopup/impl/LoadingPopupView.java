// Stands in for XPopup's LoadingPopupView (com.lxj.xpopup, served by no registry): a centered popup
// showing a spinner.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        ((ViewGroup) getPopupContentView()).addView(new ProgressBar(getContext()));
    }
}
