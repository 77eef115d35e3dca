/*
 * Recycler adapter that shows the posts of one feed, looked up in PostState.posts by key on every
 * count and bind, so a feed must be present under that key. Each row inflates vh_postview, loads
 * the avatar and sets the title. It then labels the post time relative to now in UTC+8 as today,
 * yesterday, the day before, or a full date.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PostListAdapter extends AnonSettingList
{
    public final Context context;
    public final Long key;

    public PostListAdapter(Context context, Long key)
    {
        this.context = context;
        this.key = key;
    }

    @Override
    public int getItemCount()
    {
        // Reads the shared map each time, so the count follows changes to that feed's item list.
        return ((PostFeed) PostState.posts.get(key)).items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType)
    {
        View postView = ViewUtils.inflate(parent, R.layout.vh_postview, parent, false);
        return new PostViewHolder(this, postView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        PostViewHolder postHolder = (PostViewHolder) holder;
        PostItem item = (PostItem) ((PostFeed) PostState.posts.get(key)).items.get(position);

        ImageLoader.load(postHolder.adapter.context, postHolder.avatarView, item.avatarUrl);
        postHolder.titleView.setText(item.title);

        // 时间显示逻辑
        long postSeconds = item.timestamp / 1000;
        // 强制按东8区计算
        long nowSeconds = System.currentTimeMillis() / 1000 + 28800;
        // Both times are shifted by 28800 s (8 h), so dividing by 86400 gives UTC+8 day numbers.
        postSeconds += 28800;
        long dayStart = nowSeconds / 86400;
        long todayStart = dayStart * 86400;
        // Example: a shifted now of 100000 gives day 1, a today start of 86400, a yesterday start
        // of 0 and a day-before start of -86400.
        long yesterdayStart = todayStart - 86400;
        long dayBeforeYesterdayStart = todayStart - 2 * 86400;
        // 根据时间差显示不同格式
        if (postSeconds < todayStart) {
            // Strict comparison: a post exactly at yesterday's start falls to the day-before
            // branch, with a duration of 86400.
            if (postSeconds > yesterdayStart) {
                postHolder.timeView.setText("昨天 " + Logger2.formatDuration(postSeconds - yesterdayStart));
            } else if (postSeconds > dayBeforeYesterdayStart) {
                postHolder.timeView.setText("前天 " + Logger2.formatDuration(postSeconds - dayBeforeYesterdayStart));
            } else {
                // 跨日期显示逻辑
                long mills = (postSeconds-28800) * 1000;
                // The shift is removed again here. Older posts show month and day only when
                // dayOfMillis gives the same value for the post and for now, and otherwise the
                // year as well.
                if (Logger2.dayOfMillis(mills) == Logger2.dayOfMillis((nowSeconds-28800) * 1000)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("M月dd日 H:mm", Locale.CHINA);
                    postHolder.timeView.setText(sdf.format(mills));
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月dd日 H:mm", Locale.CHINA);
                    postHolder.timeView.setText(sdf.format(mills));
                }
            }
        } else {
            long delta = postSeconds - todayStart;
            // Any time from today's start onward lands here, future times included. Deltas under
            // 21600 s, before 06:00, get the 凌晨 prefix.
            if (delta < 6 * 3600) {
                postHolder.timeView.setText("凌晨 " + Logger2.formatDuration(delta));
            } else {
                postHolder.timeView.setText(Logger2.formatDuration(delta));
            }
        }
    }
}
