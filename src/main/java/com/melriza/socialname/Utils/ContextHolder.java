/*
 * Adapts one list to a RecyclerView in one of two fixed modes set by the constructor. In post mode
 * each row gets an avatar, a title, a time, folding content, a picture pager and a tag. In school
 * mode each row gets its school name with keyword highlighted. The school constructor leaves items
 * null, so the list shows nothing until items is assigned.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.SelectSchool.SelectSchoolActivity;

import java.util.List;

/**
 * Either a feed of PostData rows (home, friend updates, profile tabs; built with a list) or the
 * school suggestions of SelectSchoolActivity (SchoolInfo rows whose names contain keyword).
 */
public final class ContextHolder extends RecyclerAdapter {
    public final Context context;
    /**
     * Fixed at construction, this flag picks both the holder built in onCreateViewHolder and the
     * cast in onBindViewHolder, which must agree.
     */
    public final boolean schools;
    /**
     * A raw list whose elements must be SchoolInfo in school mode and PostData otherwise, or
     * binding throws ClassCastException.
     */
    public List items;
    public String keyword = "";
    public final LoadMoreHelper loadMore = new LoadMoreHelper();

    public ContextHolder(Context context, List items) {
        this.context = context;
        this.items = items;
        this.schools = false;
    }

    public ContextHolder(SelectSchoolActivity activity) {
        this.context = activity;
        this.schools = true;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (schools) {
            return new SchoolHolder(this, inflater.inflate(R.layout.vh_school, parent, false));
        }
        return new PostViewHolder(this, inflater.inflate(R.layout.vh_postview, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (schools) {
            SchoolHolder schoolHolder = (SchoolHolder) holder;
            schoolHolder.school = (SchoolInfo) items.get(position);
            schoolHolder.nameView.setText(TextHelper.highlightText(context, schoolHolder.school.name, keyword));
            return;
        }

        PostViewHolder postHolder = (PostViewHolder) holder;
        PostData post = (PostData) items.get(position);
        postHolder.post = post;
        ImageLoader.load(context, postHolder.avatarView, post.avatar);
        postHolder.titleView.setText(post.name);
        // createTime is divided by 1000 before formatting, so 5500 is passed as 5.
        postHolder.timeView.setText(Logger2.formatTime(post.createTime / 1000L, false));

        // A reused row starts folded again.
        postHolder.contentText.setText(post.content);
        postHolder.contentText.setMaxLines(8);
        postHolder.contentText.setVisibility(post.content.isEmpty() ? View.GONE : View.VISIBLE);
        postHolder.expandButton.setText(context.getString(R.string.expand));
        postHolder.expandButton.setVisibility(View.GONE);
        // The line count is only known after layout, so the check is posted; the identity test
        // drops the callback if the holder was rebound to another post meanwhile.
        postHolder.contentText.post(() -> {
            if (postHolder.post == post && postHolder.contentText.getLineCount() > 8) {
                postHolder.expandButton.setVisibility(View.VISIBLE);
            }
        });

        if (post.pics.isEmpty()) {
            postHolder.viewPager.setVisibility(View.GONE);
            postHolder.indexText.setVisibility(View.GONE);
        } else {
            postHolder.viewPager.setVisibility(View.VISIBLE);
            // A new pager adapter is made on every bind, because a recycled holder may still hold
            // another post's pictures.
            postHolder.viewPager.setAdapter(new ItemAdapter(context, post.pics, 11));
            postHolder.viewPager.setOnClickListener(new ClickListenerWrapper(new PickerContext(postHolder, 16, post)));
            // The index starts at the first picture and shows only for several, e.g. 3 pictures
            // give "1/3".
            postHolder.indexText.setVisibility(post.pics.size() > 1 ? View.VISIBLE : View.GONE);
            postHolder.indexText.setText("1/" + post.pics.size());
        }

        // A tagId of 0 means the post has no tag.
        if (post.tagId != 0) {
            postHolder.tagView.setVisibility(View.VISIBLE);
            postHolder.tagView.setText("#" + post.tagName);
        } else {
            postHolder.tagView.setVisibility(View.GONE);
        }
        postHolder.refreshLikeView();
    }
}
