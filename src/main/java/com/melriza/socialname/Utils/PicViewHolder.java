package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.ImageView;

import com.melriza.socialname.R;

/**
 * One page of a post's picture pager (ItemAdapter mode 11, fragment_vppic).
 */
public final class PicViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public final ImageView image;

    public PicViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = itemView.findViewById(R.id.img);
        // A tap on the page goes to its pager (page, the pager's RecyclerView, the ViewPager2), whose listener opens the pictures.
        itemView.setOnClickListener(view -> ((View) view.getParent().getParent()).performClick());
    }
}
