/*
 * Shows one post in full, read from the shared PostDraftState.currentPost, which must be set
 * before this screen opens; with no post it closes at once. onCreate binds each view, attaches
 * click handlers built from PostItemAction or PostItemToggleAction with a per-view index, then
 * fills the views from the PostData fields. The picture pager gets an ItemAdapter and a
 * PageChangeDispatcher and has nested scrolling turned off on its inner RecyclerView. onStart
 * records this screen in AppState and starts a CountdownPoller only on the first start of each
 * instance.
 */
package com.melriza.socialname.UI.PostItem;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.PostItemAction;
import com.melriza.socialname.Utils.PostItemToggleAction;
import com.melriza.socialname.Utils.PageChangeDispatcher;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PostData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;

public class PostItemActivity extends BaseActivity {

    /**
     * The same object as PostDraftState.currentPost, not a copy, so changes made through either
     * reference are seen by both.
     */
    public PostData postData;

    public CircleImageView avatar;
    public TextView name;
    public TextView realBadge;
    public ViewPager2 picsPager;
    public TextView picsInfo;
    public TextView createTime;
    public TextView postContent;
    public View moreIcon;
    public View replyView;
    public View likeView;
    public View likeIcon;
    public TextView tag;

    /**
     * Set on the first onStart so that later returns to the foreground, which run onStart again,
     * do not start a second poller.
     */
    public boolean countdownStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postitem);

        // Every later step reads postData fields, so with no post the screen finishes before any
        // view is bound; the layout is already set but stays empty.
        if (PostDraftState.currentPost == null) {
            finish();
            return;
        }
        postData = PostDraftState.currentPost;

        avatar = findViewById(R.id.avatar);
        avatar.setOnClickListener(new ClickListenerWrapper(new PostItemAction(this, 0)));

        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new PostItemToggleAction(this, 0)));
        name = findViewById(R.id.name);
        realBadge = findViewById(R.id.isreal);
        picsPager = findViewById(R.id.pics);
        picsInfo = findViewById(R.id.pics_info);
        createTime = findViewById(R.id.createtime);
        postContent = findViewById(R.id.post_content);
        moreIcon = findViewById(R.id.icon_more);
        replyView = findViewById(R.id.reply);
        likeView = findViewById(R.id.like);
        likeIcon = findViewById(R.id.icon_like);
        tag = findViewById(R.id.tag);
        // The tag, like, reply and more views each get their own handler; the index passed in is
        // what the handler class uses to tell them apart.
        tag.setOnClickListener(new ClickListenerWrapper(new PostItemAction(this, 1)));

        likeView.setOnClickListener(new ClickListenerWrapper(new PostItemToggleAction(this, 1)));
        replyView.setOnClickListener(new ClickListenerWrapper(new PostItemAction(this, 2)));
        moreIcon.setOnClickListener(new ClickListenerWrapper(new PostItemToggleAction(this, 2)));

        // The more icon appears only when the post has allowAction set.
        if (postData.allowAction) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }

        // 加载头像
        ImageLoader.load(this, avatar, postData.avatar);
        // 设置昵称
        name.setText(postData.name);
        // 设置实名认证标签
        if (postData.isReal) {
            realBadge.setVisibility(View.VISIBLE);
        } else {
            realBadge.setVisibility(View.GONE);
        }
        // 设置发布时间
        createTime.setText(Logger2.formatTime((long)postData.createTime / 1000, false));

        // 设置正文
        if (!postData.content.equals("")) {
            if (postData.tagId == 0) {
                postContent.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, 0);
            } else {
                postContent.setPadding(0, 0, 0, 0);
            }
            postContent.setVisibility(View.VISIBLE);
            // Lifts any line limit so the whole text shows.
            postContent.setMaxLines(Integer.MAX_VALUE);
            postContent.setText(postData.content);
        } else {
            postContent.setVisibility(View.GONE);
        }
        // 设置配图
        if (postData.pics.size() != 0) {
            picsPager.setVisibility(View.VISIBLE);
            // The cast assumes the pager's parent is a FrameLayout; any other parent throws
            // ClassCastException here.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) picsPager.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
            picsPager.setLayoutParams(params);
            picsInfo.setVisibility(View.VISIBLE);
            picsInfo.setText("1/"+postData.pics.size());
            picsPager.setAdapter(new ItemAdapter(this, postData.pics, 11));
            // This branch runs only with at least one picture, so the limit is always at least 1,
            // which setOffscreenPageLimit requires.
            picsPager.setOffscreenPageLimit(postData.pics.size()); // 设置预加载所有页面
            picsPager.registerOnPageChangeCallback(new PageChangeDispatcher(6, this));
            try {
                // ViewPager2 keeps its RecyclerView in a private field, so reflection is the way
                // to reach it; any failure is swallowed and the pager keeps its default nested
                // scrolling.
                Field mRecyclerView = picsPager.getClass().getDeclaredField("mRecyclerView");
                mRecyclerView.setAccessible(true);
                RecyclerView recyclerView = (RecyclerView) mRecyclerView.get(picsPager);
                recyclerView.setNestedScrollingEnabled(false);
            } catch (Exception ignore) {}

            picsPager.setOnClickListener(new ClickListenerWrapper(new PostItemAction(this, 3)));
        } else {
            picsPager.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) picsPager.getLayoutParams();
            params.topMargin = 0;
            picsPager.setLayoutParams(params);
            picsInfo.setVisibility(View.GONE);
        }
        // 点赞
        if (postData.liked) {
            likeIcon.setBackground(getDrawable(R.drawable.icon_like_do));
        } else {
            likeView.setBackground(null);
            likeIcon.setBackground(getDrawable(R.drawable.icon_like));
        }
        // 设置话题
        if (postData.tagId != 0) {
            tag.setVisibility(View.VISIBLE);
            tag.setText("#"+postData.tagName);
        } else
            tag.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentPage = 35;
        AppState.currentActivity = this;

        if (!countdownStarted) {
            countdownStarted = true;
            // Started from onStart rather than onCreate, and only once, guarded by
            // countdownStarted.
            new CountdownPoller(this, 500, 500, 7).start();
        }
    }
}
