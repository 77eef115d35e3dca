package com.melriza.socialname.Utils;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over BaseViewHolder rows. Subclasses create rows for their RecyclerView
 * and may take partial binds (payloads) in onBindViewHolderWithPayloads.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView (also inside ViewPager2) always passes itself as the parent.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    // Without an override every bind, partial or not, is a full bind.
    public void onBindViewHolderWithPayloads(BaseViewHolder holder, int position, List payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolderWithPayloads(holder, position, payloads);
    }
}
