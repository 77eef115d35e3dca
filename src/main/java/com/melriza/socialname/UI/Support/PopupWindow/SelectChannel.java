/*
 * A centered list popup opened from Home that closes on an outside tap. Its vertical RecyclerView
 * uses a ChannelAdapter built with no arguments, so this popup passes the list no data of its own.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.Utils.ChannelAdapter;

import razerdp.basepopup.BasePopupWindow;

public class SelectChannel extends BasePopupWindow
{
    public SelectChannel(Home context)
    {
        super(context);
        setContentView(R.layout.popupwindow_selectchannel);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.darkgray_mask, null));
        RecyclerView rv = findViewById(R.id.rv);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set along
        // with the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new ChannelAdapter());
    }
}
