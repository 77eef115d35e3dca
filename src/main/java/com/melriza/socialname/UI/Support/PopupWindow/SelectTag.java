/*
 * A centered list popup for picking a tag. It shows a vertical RecyclerView backed by
 * AnonLabelAdapter(3). It may also show an add-new-tag entry, depending on the addnewtag flag. It
 * closes on an outside tap.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AnonLabelAdapter;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickListenerWrapper;

import razerdp.basepopup.BasePopupWindow;

public class SelectTag extends BasePopupWindow
{
    public SelectTag(Context context, boolean addnewtag)
    {
        super(context);
        setContentView(R.layout.popupwindow_selecttag);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
        TextView newtag = findViewById(R.id.addnewtag);
        RecyclerView rv = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new AnonLabelAdapter(3));
        // When true, the entry is shown and passes this popup to a ClickActionDispatcher. When
        // false, it is set to GONE and gets no listener, so it takes no space and cannot be
        // tapped.
        if(addnewtag) {
            newtag.setVisibility(View.VISIBLE);
            newtag.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(27, this)));
        }
        else newtag.setVisibility(View.GONE);
    }
}
