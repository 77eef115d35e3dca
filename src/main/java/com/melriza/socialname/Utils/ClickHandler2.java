/*
 * Click listener for a reply item view: mode 0 reloads the item, and any other mode dismisses its
 * action menu if one exists.
 */
package com.melriza.socialname.Utils;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener
{
    public final int mode;
    public final ReplyItemView owner;

    public ClickHandler2(ReplyItemView owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                // This call only throws NullPointerException when itemView is null.
                owner.itemView.getClass();
                owner.reload();
                break;

            default:
                // Same null check on itemView as in mode 0. The menu is dismissed only when it is
                // non-null.
                owner.itemView.getClass();
                ActionMenu menu = owner.actionMenu;
                if (menu != null)
                {
                    menu.dismiss();
                }
        }
    }
}
