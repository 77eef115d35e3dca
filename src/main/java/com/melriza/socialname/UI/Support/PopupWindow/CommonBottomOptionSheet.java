/*
 * Bottom sheet that lists caller-given options in a vertical RecyclerView. The list passed to the
 * constructor is held by reference. onCreate hands it to an ItemAdapter, and XPopup calls onCreate
 * after inflating the layout named by getImplLayoutId.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomOptionSheet extends BottomPopupView {

    public RecyclerView recyclerView;
    public final List options;

    public CommonBottomOptionSheet(Context context, ArrayList options) {
        super(context);
        this.options = options;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bottomsheet_options;
    }

    @Override
    public final void onCreate() {
        recyclerView = findViewById(R.id.options);
        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built in each onCreate from the options list as it stands at that moment.
        ItemAdapter adapter = new ItemAdapter(getContext(), options, 18);
        recyclerView.setAdapter(adapter);
    }
}
