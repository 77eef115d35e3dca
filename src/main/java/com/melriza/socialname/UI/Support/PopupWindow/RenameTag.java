/*
 * Finds the tag whose id is tag_id in the tags list of the cached profile and keeps it in the
 * final tag field. It then builds a centered, keyboard-adaptive dialog titled with that tag's
 * current name. The OK button goes to a ClickActionHandler with this popup, which can read the tag
 * and nameInput through it. The popup slides in from the bottom and slides out to the bottom.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Profile.EditTagActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.SelfContentTag;
import com.melriza.socialname.Utils.UserProfile;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup for renaming one tag of the profile at CacheRegistry.selfOpenId. nameInput is exposed as
 * a final field.
 */
public class RenameTag extends BasePopupWindow
{
    /**
     * The first tag with a matching id, or null if none matches.
     */
    public final SelfContentTag tag;
    public final EditText nameInput;
    public RenameTag(EditTagActivity context, int tag_id)
    {
        super(context);

        // A local is needed because a final field may be assigned only once, after the search. The
        // loop variable also shadows the field's name.
        SelfContentTag tag2 = null;
        // Requires that CacheRegistry.profiles holds a UserProfile under selfOpenId whose tags is
        // an ArrayList of SelfContentTag. A missing profile throws NullPointerException.
        for(SelfContentTag tag : (ArrayList<SelfContentTag>) ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).tags)
        {
            if(tag.id == tag_id)
            {
                tag2 = tag;
                break;
            }
        }
        tag = tag2;

        setContentView(R.layout.popupwindow_renametag);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
        setKeyboardAdaptive(true);

        nameInput = findViewById(R.id.input);
        TextView title = findViewById(R.id.title);
        TextView ok = findViewById(R.id.btn_ok);

        // If no tag matched, tag is null here and this line throws, so callers must pass an id
        // that exists in the list.
        title.setText("重命名标签 "+tag.name);

        ok.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(29, this)));
    }
    @Override
    public final Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.frombottomin);
    }
    @Override
    public final Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.tobottomout);
    }
}
