package com.melriza.socialname.Utils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.widget.PreviewBottomNavBar;
import com.luck.picture.lib.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Library remnant (PictureSelector's media preview screen): the state its page callbacks read
 * (pages, position, title, bottom bar, selection) and the loads they start.
 */
public abstract class ChatPresenter extends Fragment {
    public int currentPosition;
    public int currentIndex;
    public int totalCount;
    public int screenWidth;
    public boolean externalPreview;
    public boolean bottomPreview;
    public boolean hasMore;
    public boolean pendingNext;
    public List<MediaItem> mediaList = new ArrayList<>();
    public TitleBar titleBar;
    public PreviewBottomNavBar bottomNavBar;
    public View selectView;
    public ViewPager2 pager;
    public Config config;
    public Pages adapter;

    /** What the preview shows and allows. */
    public static class Config {
        public boolean showPlayButton;
        public boolean pagingEnabled;
        public final List<MediaItem> selected = new ArrayList<>();

        public List<MediaItem> getSelectedList() {
            return selected;
        }
    }

    /** The preview's pages. */
    public abstract static class Pages extends RecyclerView.Adapter<PreviewHolder> {
        public abstract PreviewHolder getHolder(int position);
    }

    public abstract void onMediaChanged(MediaItem media);

    public abstract boolean shouldLoadMediaSize();

    public abstract void loadVideoSize(MediaItem media, boolean force, IdentityHashTable callback);

    public abstract void loadImageSize(MediaItem media, boolean force, ImageSizeCallback callback);

    public abstract void loadMore();

    /** Notifies the pages from start to end that they changed (mask: the change payload). */
    public static void applyRange(ChatPresenter presenter, int start, int end, int mask) {
        presenter.adapter.notifyItemRangeChanged(start, end - start + 1, mask);
    }
}
