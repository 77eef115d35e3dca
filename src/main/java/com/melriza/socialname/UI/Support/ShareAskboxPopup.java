/*
 * Bottom popup over AskBoxActivity offering five share actions. Preview, qzone and picture go to
 * ShareClickListener with codes 0, 1 and 2. Link and moments go to ShareActionListener with codes
 * 0 and 1, so a code only has meaning together with its listener type.
 */
package com.melriza.socialname.UI.Support;

import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Askbox.AskBoxActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.ShareActionListener;
import com.melriza.socialname.Utils.ShareClickListener;

public class ShareAskboxPopup extends BottomPopupView {
    public ShareAskboxPopup(AskBoxActivity at)  {
        super(at);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.item_shareaskboxop;
    }

    @Override
    public final void onCreate() {
        // Views are looked up before any listener is attached; the fields stay null until this
        // runs.
        momentsView=findViewById(R.id.pyq);
        qzoneView=findViewById(R.id.qzone);
        linkView=findViewById(R.id.link);
        previewView=findViewById(R.id.preview);
        picView=findViewById(R.id.pic);

        previewView.setOnClickListener(new ClickListenerWrapper(new ShareClickListener(this, 0)));
        linkView.setOnClickListener(new ClickListenerWrapper(new ShareActionListener(this, 0)));
        qzoneView.setOnClickListener(new ClickListenerWrapper(new ShareClickListener(this, 1)));
        momentsView.setOnClickListener(new ClickListenerWrapper(new ShareActionListener(this, 1)));
        picView.setOnClickListener(new ClickListenerWrapper(new ShareClickListener(this, 2)));
    }

    public View momentsView, qzoneView, linkView, previewView,picView;

}
