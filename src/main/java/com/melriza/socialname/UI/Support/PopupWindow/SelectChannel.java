package com.melriza.socialname.UI.Support.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Channel.Home;
import com.melriza.socialname.Utils.ChannelAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * Only Home can construct this. The setup matches SelectAlterType except for ChannelAdapter, which
 * takes no arguments.
 */
public class SelectChannel extends BasePopupWindow
{
    public SelectChannel(Home context)
    {
        super(context);
        m(R.layout.popupwindow_selectchannel);
        o(true);
        p();
        l(context.getResources().getColor(R.color.darkgray_mask, null));
        RecyclerView rv = d(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        layoutManager.d1(1);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new ChannelAdapter());
    }
}
