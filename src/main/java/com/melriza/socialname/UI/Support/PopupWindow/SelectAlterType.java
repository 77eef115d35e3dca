package com.melriza.socialname.UI.Support.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.AlterActivity;
import com.melriza.socialname.Utils.AnonLabelAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * Only AlterActivity can construct this. It uses the same AnonLabelAdapter as SelectTag, with a
 * different int argument: 2 here, 3 there.
 */
public class SelectAlterType extends BasePopupWindow
{
    public SelectAlterType(AlterActivity context)
    {
        super(context);
        m(R.layout.popupwindow_selectalter);
        o(true);
        p();
        l(context.getResources().getColor(R.color.darkgray_mask, null));
        RecyclerView rv = d(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        layoutManager.d1(1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new AnonLabelAdapter(2));
    }
}
