/*
 * A centered list popup over a gray mask that closes on an outside tap. It shows a vertical
 * RecyclerView backed by an AnonLabelAdapter built with 2. It is opened from AlterActivity.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.AlterActivity;
import com.melriza.socialname.Utils.AnonLabelAdapter;

import razerdp.basepopup.BasePopupWindow;

public class SelectAlterType extends BasePopupWindow
{
    public SelectAlterType(AlterActivity context)
    {
        super(context);
        setContentView(R.layout.popupwindow_selectalter);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // SelectTag builds the same adapter with 3, so a change to how AnonLabelAdapter treats
        // this argument affects both popups.
        rv.setAdapter(new AnonLabelAdapter(2));
    }
}
