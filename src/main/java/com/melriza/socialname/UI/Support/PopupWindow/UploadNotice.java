package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.melriza.socialname.R;

import razerdp.basepopup.BasePopupWindow;

public class UploadNotice extends BasePopupWindow
{
    /**
     * Public and final so callers can update progress while the popup shows. The background is
     * transparent, as in Loading.
     */
    public final CircleProgressBar progressBar;
    public UploadNotice(Context context)
    {
        super(context);
        m(R.layout.popupwindow_upload);
        progressBar = d(R.id.upload_progress);
        o(false);
        p();
        l(d.getResources().getColor(R.color.transparent, null));
        n();
    }
}
