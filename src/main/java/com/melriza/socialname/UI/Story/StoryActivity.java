/*
 * Sets up the header and an image ViewPager2 for the stories in ClassRegistry. entries holds one
 * PicItem per story, made from that story's first picture. showPage fills the counter, time, text
 * and like icon for one index. A PageChangeDispatcher with code 8 is registered on the pager, and
 * the like, reply and exit buttons are bound to this activity through ClickListenerWrapper.
 */
package com.melriza.socialname.UI.Story;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.StoryClickListener;
import com.melriza.socialname.Utils.ClassRegistry;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.PicPagerAdapter;
import com.melriza.socialname.Utils.PageChangeDispatcher;
import com.melriza.socialname.Utils.PicItem;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.ClickActionHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Pages through the posts placed in ClassRegistry by the opener. The shared ClassRegistry fields
 * are cleared again when this screen closes.
 */
public class StoryActivity extends BaseActivity {
    /**
     * Index into ClassRegistry.stories. It starts at 0, so the first story is shown and the pager
     * opens on it.
     */
    public int currentPosition = 0;
    /**
     * Built in story order, so entry i matches ClassRegistry.stories index i. Each story must have
     * at least one picture, because pics.get(0) is read.
     */
    public ArrayList<PicItem> entries;
    public CircleImageView avatarImageView;
    public TextView page;
    public TextView timeView;
    public TextView contentView;
    public View likeView;
    public ViewPager2 vp;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The transition is set before the layout, so the screen fades in and the previous one
        // fades out.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.activity_story);
        avatarImageView = findViewById(R.id.avatar);
        ((TextView) findViewById(R.id.name)).setText(ClassRegistry.userName);
        page = findViewById(R.id.page);
        timeView = findViewById(R.id.time);
        contentView = findViewById(R.id.content);
        likeView = findViewById(R.id.like);
        likeView.setOnClickListener(new ClickListenerWrapper(new StoryClickListener(this, 0)));
        findViewById(R.id.reply).setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(20, this)));
        findViewById(R.id.exit).setOnClickListener(new ClickListenerWrapper(new StoryClickListener(this, 1)));
        ImageLoader.load(this, avatarImageView, ClassRegistry.avatarUrl);
        // showPage reads ClassRegistry.stories directly, not the local list. ClassRegistry.stories
        // must therefore hold more than currentPosition items before this runs.
        showPage(currentPosition);
        entries = new ArrayList<>();
        // Transparent bars let the pictures show beneath the status and navigation bars.
        getWindow().setStatusBarColor(getColor(R.color.transparent));
        getWindow().setNavigationBarColor(getColor(R.color.transparent));
        for (int i = 0; i < ClassRegistry.stories.size(); i++) {
            entries.add(new PicItem((String) ((PostData) ClassRegistry.stories.get(i)).pics.get(0), 0));
        }
        ViewPager2 viewPager2 = findViewById(R.id.vp);
        vp = viewPager2;
        viewPager2.setAdapter(new PicPagerAdapter(this, this, 1));
        vp.registerOnPageChangeCallback(new PageChangeDispatcher(8, this));
        // Passing false jumps straight to the page with no scroll animation.
        vp.setCurrentItem(currentPosition, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Kept while the screen is only made anew (the phone turned): the new one reads them.
        if (isFinishing()) {
            ClassRegistry.openId = null;
            ClassRegistry.userName = null;
            ClassRegistry.avatarUrl = null;
            ClassRegistry.stories.clear();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 36;
    }

    public final void showPage(int position) {
        // The counter is one-based. Position 0 of 5 stories reads "1/5".
        page.setText((position + 1) + "/" + ClassRegistry.stories.size());
        // createTime is divided by 1000 before it is passed to formatTime.
        timeView.setText(Logger2.formatTime(((PostData) ClassRegistry.stories.get(position)).createTime / 1000L, false));
        contentView.setText(((PostData) ClassRegistry.stories.get(position)).content);
        // The return keeps the liked icon from being replaced by the white one below.
        if (((PostData) ClassRegistry.stories.get(position)).liked) {
            likeView.setBackground(getDrawable(R.drawable.icon_like_do));
            return;
        }
        likeView.setBackground(getDrawable(R.drawable.icon_like_white));
    }
}
