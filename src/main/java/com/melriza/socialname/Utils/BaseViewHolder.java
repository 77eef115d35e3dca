package com.melriza.socialname.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common row holder of the app's lists; RecyclerAdapter creates and binds holders of this type.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    // Position of this row in the adapter that bound it, or -1 (NO_POSITION) while it is not bound.
    public final int getItemPosition() {
        return getBindingAdapterPosition();
    }
}
