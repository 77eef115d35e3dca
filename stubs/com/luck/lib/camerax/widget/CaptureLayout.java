// Stands in for PictureSelector camerax's CaptureLayout (com.luck.lib.camerax; the module is not on
// this build's class path): the capture bar, with the members the app's library pieces use: a, the
// listener of its capture button; l, its tip text; c(), which brings the tip back after a
// recording.
package com.luck.lib.camerax.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melriza.socialname.Utils.CaptureCallback;

public class CaptureLayout extends FrameLayout {
    public CaptureCallback a;
    public final TextView l;

    public CaptureLayout(Context context) {
        super(context);
        l = new TextView(context);
        addView(l);
    }

    public void c() {
        l.setVisibility(View.VISIBLE);
    }
}
