/*
 * A RecyclerView adapter that reads its fixed mode in each of its three callbacks, so the row
 * count, the holder class and the binding all come from the same source for a given mode. Rows are
 * read straight from shared static state (HttpClient's option list, the cached own profile's tags,
 * LayoutUtils' type table) rather than from a list the adapter holds.
 */
package com.melriza.socialname.Utils;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

import java.util.List;

/**
 * One-line label lists of the pickers. mode 0: a channel's anonymous-posting options
 * (HttpClient.anonOptions, the selected one checked); 1: own tags on the tag editing screen;
 * 2: alteration request types; 3: own tags to pick from.
 */
public final class AnonLabelAdapter extends RecyclerAdapter {
    public final int mode;

    public AnonLabelAdapter() {
        this(0);
    }

    public AnonLabelAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Looks up the own profile cached under selfOpenId on every call, so count and binding see the
     * current tag list; used by every mode except 0 and 2.
     */
    private static List ownTags() {
        return ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).tags;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return HttpClient.anonOptions.size();
            case 2:
                // The count comes from the same getAlterTypes(7) array that binding indexes at
                // 154, so both must use the same argument.
                return LayoutUtils.getAlterTypes(7).length;
            // Mode 1, mode 3 and any other unlisted value all count the own tags.
            default:
                return ownTags().size();
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (mode) {
            case 0:
                return new ItemViewHolder(this, inflater.inflate(R.layout.vh_anonoption, parent, false));
            case 1:
                return new OpTagItem(inflater.inflate(R.layout.vh_edittag, parent, false));
            case 2:
                return new AlterTypeHolder(this, inflater.inflate(R.layout.vh_altertype, parent, false));
            // Mode 3 and any value besides 0, 1 and 2 get the tag picker row.
            default:
                return new ContentViewHolder(this, inflater.inflate(R.layout.vh_selecttag, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                ItemViewHolder optionHolder = (ItemViewHolder) holder;
                ItemModel option = (ItemModel) HttpClient.anonOptions.get(position);
                // The holder keeps the bound option itself, not just its text.
                optionHolder.item = option;
                optionHolder.nameView.setText(option.text);
                // Rows are recycled, so the check is set to GONE explicitly on non-selected
                // options; otherwise a reused row could keep a stale check mark.
                optionHolder.checkView.setVisibility(option.id == HttpClient.selectedAnonId ? View.VISIBLE : View.GONE);
                return;
            }
            case 1: {
                OpTagItem tagHolder = (OpTagItem) holder;
                tagHolder.tag = (SelfContentTag) ownTags().get(position);
                tagHolder.contentView.setText(tagHolder.tag.name);
                return;
            }
            case 2: {
                AlterTypeHolder typeHolder = (AlterTypeHolder) holder;
                typeHolder.type = LayoutUtils.getAlterTypes(7)[position];
                // The name is looked up by position, not by the type value, so the name table must
                // follow the order of getAlterTypes(7).
                typeHolder.nameView.setText(LayoutUtils.getAlterTypeName(position));
                return;
            }
            default: {
                ContentViewHolder tagHolder = (ContentViewHolder) holder;
                tagHolder.item = (SelfContentTag) ownTags().get(position);
                tagHolder.content.setText(tagHolder.item.name);
            }
        }
    }
}
