// Stands in for XPopup's LoadingPopupView (com.lxj.xpopup, served by no registry): a centered popup
// showing a spinner. The merged code (DispatchRunnable3 tag 26) swaps which of the layout's parts
// t, u and v show inside r, animated unless w; here onCreate sets r and t, the spinner.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public ViewGroup r;
    public View t;
    public View u;
    public View v;
    public boolean w;

    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        r = (ViewGroup) getPopupContentView();
        t = new ProgressBar(getContext());
        r.addView(t);
    }
}
