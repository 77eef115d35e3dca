package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

import java.util.List;

/**
 * Reaction chips of a channel post: the post's reactions with their counts (post rows and the
 * post detail), or the reaction types to choose from with the user's own ones selected (the post
 * operation sheet).
 */
public final class ReactAdapter extends RecyclerAdapter {
    public final Context context;
    public final ChannelPost post;
    // Reaction types to choose from (ReactItem), or null to show the post's reactions.
    public final List types;
    public final List myReacts;

    public ReactAdapter(Context context, ChannelPost post) {
        this.context = context;
        this.post = post;
        this.types = null;
        this.myReacts = post.myReacts;
    }

    public ReactAdapter(ChannelPost post, List types, List myReacts, Context context) {
        this.context = context;
        this.post = post;
        this.types = types;
        this.myReacts = myReacts;
    }

    // Redraws the chips after the post's reactions changed.
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return types != null ? types.size() : post.reacts.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return new ReactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_react, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ReactViewHolder reactHolder = (ReactViewHolder) holder;
        int type;
        String text;
        if (types != null) {
            ReactItem item = (ReactItem) types.get(position);
            type = item.id;
            text = item.emoji;
        } else {
            Reaction reaction = (Reaction) post.reacts.get(position);
            type = reaction.type;
            ReactItem item = AppData.getReact(reaction.type);
            text = (item != null ? item.emoji : "") + " " + reaction.count;
        }
        reactHolder.contentView.setText(text);
        reactHolder.itemView.setSelected(myReacts.contains(type));
        // In the operation sheet a chip gives (or takes back) that reaction, and the sheet closes.
        if (types != null) {
            final int chosen = type;
            reactHolder.itemView.setOnClickListener(new ClickListenerWrapper(() -> {
                PostApi.react(post, chosen);
                PostDraftState.dismissActivePopup();
            }));
        }
    }
}
