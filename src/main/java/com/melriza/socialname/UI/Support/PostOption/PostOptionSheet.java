package com.melriza.socialname.UI.Support.PostOption;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.PostState;

/**
 * The options of an own post (edit text, edit tag, pin, delete) as a bottom sheet. The post waits
 * in PostState.posts under key; the rows are FriendsState.optionItems.
 */
public class PostOptionSheet extends BottomPopupView {
    public final long key;
    public RecyclerView recyclerView;

    public PostOptionSheet(Context context, long key) {
        super(context);
        this.key = key;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bottomsheet_options;
    }

    @Override
    public final void onCreate() {
        recyclerView = findViewById(R.id.options);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Mode 20 is ItemAdapter's icon option row (PostOptionViewHolder).
        recyclerView.setAdapter(new ItemAdapter(getContext(), FriendsState.optionItems, 20));
    }

    @Override
    public final void onDismiss() {
        PostState.posts.remove(key);
    }
}
