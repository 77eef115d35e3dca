/*
 * A centered popup on a transparent background that an outside tap cannot close. Callers reach its
 * circular progress bar through the final progressBar field to update it.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.Gravity;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.melriza.socialname.R;

import razerdp.basepopup.BasePopupWindow;

public class UploadNotice extends BasePopupWindow
{
    public final CircleProgressBar progressBar;
    public UploadNotice(Context context)
    {
        super(context);
        setContentView(R.layout.popupwindow_upload);
        // The lookup must follow setContentView, or findViewById has no view to search.
        progressBar = findViewById(R.id.upload_progress);
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent, null));
        setKeyboardAdaptive(true);
    }
}
