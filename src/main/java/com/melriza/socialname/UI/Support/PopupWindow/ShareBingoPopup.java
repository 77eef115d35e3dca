package com.melriza.socialname.UI.Support.PopupWindow;

import android.widget.EditText;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Play.Bingo.PlayBingo;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupAction;

import razerdp.basepopup.BasePopupWindow;

/**
 * Share dialog for PlayBingo. bingoImage and messageInput are public final fields set once here,
 * so any handler given this popup can reach them.
 */
public class ShareBingoPopup extends BasePopupWindow
{
    public final SNImageView bingoImage;
    public final EditText messageInput;
    public ShareBingoPopup(PlayBingo context)
    {
        super(context);
        m(R.layout.popup_sharebingo);
        o(false);
        p();
        l(context.getResources().getColor(R.color.darkgray_mask, null));
        n();

        c.styleId = 0;
        c.setFlag(2031616, false);
        c.setFlag(655360, true);

        TextView cancel = d(R.id.cancle);
        bingoImage = d(R.id.bingo);
        messageInput = d(R.id.input);
        TextView doShare = d(R.id.do_share);

        // Cancel and share use different handler classes. The cancel view's id is spelled cancle
        // in the layout.
        cancel.setOnClickListener(new ClickListenerWrapper(new PopupAction(0, this)));
        doShare.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(28, this)));
    }
}
