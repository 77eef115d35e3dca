package com.melriza.socialname.Utils;

/**
 * List adapter base of PostListAdapter: the app's RecyclerAdapter plus a row click listener
 * (ItemClickListener reports a tap to it with the data position) and the number of header rows.
 */
public abstract class AnonSettingList extends RecyclerAdapter {
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // No header rows are ever added to these lists.
    public int getHeaderCount() {
        return 0;
    }
}
