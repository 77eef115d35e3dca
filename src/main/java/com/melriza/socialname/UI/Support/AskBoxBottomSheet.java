package com.melriza.socialname.UI.Support;

import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;

/**
 * Centered popup holding one text input. Its ok button sends action 21 to ClickActionHandler with
 * this sheet. initialText, the openid of the user asked, is fixed at construction.
 */
public class AskBoxBottomSheet extends CenterPopupView   {
    public EditText inputEdit;
    public AskBoxBottomSheet(ProfileActivity pt,String username) {
        super(pt);
        this.initialText=username;
    }
    public final String initialText;

    @Override
    public int getImplLayoutId() {
        return R.layout.popupwindow_makeask;
    }

    @Override
    public final void onCreate() {
        inputEdit=findViewById(R.id.input);
        TextView okBtn=findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(21,this)));
    }

    /**
     * Width is capped at 90% of the screen, so a 1080 px wide screen gives 972.
     */
    @Override
    public int getMaxWidth() {
        int width = getResources().getDisplayMetrics().widthPixels;
        return (int)(width * .9);
    }
}
