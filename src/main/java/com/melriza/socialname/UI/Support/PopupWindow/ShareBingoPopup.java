/*
 * A centered sharing dialog opened from PlayBingo. It exposes a bingo image view and a message
 * input as final fields so click handlers can reach them through the popup. An outside tap does
 * not close it. Cancel is wired to a PopupAction and share to a ClickActionDispatcher, each given
 * this popup.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Play.Bingo.PlayBingo;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupAction;

import razerdp.basepopup.BasePopupWindow;

public class ShareBingoPopup extends BasePopupWindow
{
    public final SNImageView bingoImage;
    public final EditText messageInput;
    public ShareBingoPopup(PlayBingo context)
    {
        super(context);
        setContentView(R.layout.popup_sharebingo);
        setOutSideDismiss(false);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
        setKeyboardAdaptive(true);

        // The align-to-root and animated-align keyboard flags are joined by bitwise OR, so both
        // apply together once keyboard adaption is turned on above.
        setKeyboardAdaptionMode(FLAG_KEYBOARD_ALIGN_TO_ROOT | FLAG_KEYBOARD_ANIMATE_ALIGN);

        TextView cancel = findViewById(R.id.cancle);
        bingoImage = findViewById(R.id.bingo);
        messageInput = findViewById(R.id.input);
        TextView doShare = findViewById(R.id.do_share);

        cancel.setOnClickListener(new ClickListenerWrapper(new PopupAction(0, this)));
        doShare.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(28, this)));
    }
}
