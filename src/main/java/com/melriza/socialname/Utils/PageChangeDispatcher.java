/*
 * Routes ViewPager2 page-change events to one of several screens or widgets, chosen by an integer
 * kind fixed at construction. Each event method switches on kind, casts target to the type that
 * kind expects and updates it: a callback list, page counters, a tab indicator, media preview
 * state or lazily loaded tabs. A kind that a method does not list is ignored for that event. A
 * target that does not match its kind fails with ClassCastException when an event arrives.
 */
package com.melriza.socialname.Utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.widget.PreviewBottomNavBar;
import com.melriza.socialname.UI.PostItem.PostItemActivity;
import com.melriza.socialname.UI.Story.StoryActivity;
import com.melriza.socialname.UI.Support.MultiPic.MultiPicActivity;
import com.melriza.socialname.UI.Support.PostAction.PostActionPopup;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page change callback whose behaviour is chosen by {@code kind}. Kind 1 forwards
 * every event to a list of callbacks and rejects changes to that list during dispatch.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * onPageSelected handles kinds 0, 1, 2, 4, 5, 6 and 10; onPageScrollStateChanged handles 0, 1
     * and 5; onPageScrolled handles 1, 2, 5, 8 and 9.
     */
    public final int kind;
    /**
     * Typed only as Object; every case casts it, so its real type must match kind, and for kind 1
     * it is the callback list built by the no-argument constructor.
     */
    public final Object target;

    /**
     * Stores any object as target without checking it against kind; a mismatch only shows on the
     * first dispatched event.
     */
    public PageChangeDispatcher(int kind, Object angleFrameDrawable) {
        this.kind = kind;
        this.target = angleFrameDrawable;
    }

    /**
     * Sets up kind 1 with an empty list of initial capacity 3; the list is reachable only through
     * the public target field.
     */
    public PageChangeDispatcher() {
        this.kind = 1;
        this.target = new ArrayList<>(3);
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.kind) {
            // Kind 0 ignores the position and only asks the updater to update with false, the same
            // call made on scroll-state changes.
            case 0:
                ((PagerLifecycleUpdater) this.target).update(false);
                break;
            case 1:
                // A callback that adds to or removes from the list mid-loop makes the ArrayList
                // iterator throw ConcurrentModificationException, rethrown as
                // IllegalStateException; the break sits inside the try, so normal completion
                // leaves the switch.
                try {
                    for (PageChangeCallback callback : (List<PageChangeCallback>) this.target) {
                        callback.onPageSelected(position);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 2:
                ChatPresenter preview = (ChatPresenter) this.target;


                // The stored position is zero-based while the title is one-based: selecting
                // position 0 of 5 shows "1/5".
                preview.currentPosition = position;
                preview.titleBar.setTitle((preview.currentPosition + 1) + "/" + preview.totalCount);
                // The rest of kind 2 is skipped when the list holds no item at this index, so such
                // a page only updates the title.
                if (preview.mediaList.size() > position) {
                    MediaItem media = preview.mediaList.get(position);
                    preview.onMediaChanged(media);
                    // When size loading is on, videos and other media go to separate loaders, each
                    // given a callback built from the position and this preview.
                    if (preview.shouldLoadMediaSize()) {
                        MediaItem sizeMedia = preview.mediaList.get(position);
                        if (PostDraftState.isVideo(sizeMedia.mimeType)) {
                            preview.loadVideoSize(sizeMedia, false, new IdentityHashTable(position, preview));
                        } else {
                            preview.loadImageSize(sizeMedia, false, new ImageSizeCallback(position, preview));
                        }
                    }


                    // The play button is shown only for a holder that is a ReplyItemView and is
                    // not already playing; other holder types are left alone.
                    if (preview.config.showPlayButton) {
                        PreviewHolder holder = preview.adapter.getHolder(position);
                        if (holder instanceof ReplyItemView) {
                            ReplyItemView replyItemView = (ReplyItemView) holder;
                            if (!replyItemView.isPlaying()) {
                                replyItemView.playButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    PreviewBottomNavBar bottomNavBar = preview.bottomNavBar;
                    if (!PostDraftState.isVideo(media.mimeType)) {
                        PostDraftState.isAudio(media.mimeType);
                    }
                    View view = bottomNavBar.getEditor();
                    bottomNavBar.getClass();
                    view.setVisibility(View.GONE);
                    boolean externalPreview = preview.externalPreview;
                    boolean bottomPreview = preview.bottomPreview;
                    // Paging applies only to the normal preview, not when externalPreview or
                    // bottomPreview is set.
                    if (!externalPreview && !bottomPreview) {
                        preview.config.getClass();
                        if (preview.config.pagingEnabled) {
                            boolean hasMore = preview.hasMore;
                            // With 30 adapter items only positions 19 and 29 call loadMore; the
                            // checks are exact matches, so jumping past those indices loads
                            // nothing.
                            if (hasMore) {
                                // Load the next page when reaching the last item or ten items before it
                                if (position == preview.adapter.getItemCount() - 1 - 10
                                        || position == preview.adapter.getItemCount() - 1) {
                                    preview.loadMore();
                                }
                            }
                        }
                    }
                }
                break;
            case 4:
                int pageOffset = PostViewHolder.pageOffset;
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                postViewHolder.getClass();
                // Builds a one-based counter such as "2/5" for the second of five pictures.
                String str = (position + 1) + "/" + postViewHolder.post.pics.size();
                postViewHolder.indexText.setText(str);
                break;
            // Kind 5 forwards to the indicator's navigator, cast to TabNavigator; with no
            // navigator set the method returns and the event is dropped.
            case 5:
                IPagerNavigator navigator = ((MagicIndicator) this.target).getNavigator();
                if (navigator != null) {
                    ((TabNavigator) navigator).onPageSelected(position);
                    break;
                } else {
                    return;
                }
            // Same one-based "n/total" counter as kind 4, over the activity's post pictures.
            case 6:
                PostItemActivity postItemActivity = (PostItemActivity) this.target;
                postItemActivity.picsInfo.setText((position + 1) + "/" + postItemActivity.postData.pics.size());
                break;
            // Each of the first three tabs fetches its data only the first time it is selected:
            // its tabFlags entry is set before the lookup, so a post missing from PostState.posts
            // is not retried later. Each fetch also records the popup's key as
            // PostState.currentKey. Tab 0 loads replies, tab 1 likes and tab 2 views, the last two
            // keyed by openid and pid.
            case 10:
                if (position == 0) {

                    PostActionPopup activeRecordingFragment = (PostActionPopup) this.target;
                    if (!activeRecordingFragment.tabFlags[0]) {
                        activeRecordingFragment.tabFlags[0] = true;
                        PostState.currentKey = activeRecordingFragment.key;
                        PostData postData = (PostData) PostState.posts.get(activeRecordingFragment.key);
                        if (postData != null) {
                            AlterUploader.loadReplies(postData.openId, String.valueOf(postData.postId));
                        }
                    }
                }
                if (position == 1) {
                    PostActionPopup postActionPopup3 = (PostActionPopup) this.target;
                    if (!postActionPopup3.tabFlags[1]) {
                        postActionPopup3.tabFlags[1] = true;
                        PostState.currentKey = postActionPopup3.key;
                        PostData postData = (PostData) PostState.posts.get(postActionPopup3.key);
                        if (postData != null) {
                            String oid = String.valueOf(postData.postId);
                            postData.likes.clear();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("openid", postData.openId);
                            hashMap.put("pid", oid);
                            HttpClient.post("/post/likes", hashMap, new ResponseCallback(3));
                        }
                    }
                }
                if (position == 2) {
                    PostActionPopup postActionPopup4 = (PostActionPopup) this.target;
                    if (!postActionPopup4.tabFlags[2]) {
                        postActionPopup4.tabFlags[2] = true;
                        PostState.currentKey = postActionPopup4.key;
                        PostData postData = (PostData) PostState.posts.get(postActionPopup4.key);
                        if (postData != null) {
                            String oid = String.valueOf(postData.postId);
                            postData.views.clear();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("openid", postData.openId);
                            hashMap.put("pid", oid);
                            HttpClient.post("/post/views", hashMap, new ApiCallback3(3));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                ((PagerLifecycleUpdater) this.target).update(false);
                break;
            case 1:
                try {
                    for (PageChangeCallback callback : (List<PageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 5:
                IPagerNavigator navigator = ((MagicIndicator) this.target).getNavigator();
                if (navigator != null) {
                    TabNavigator commonNavigator = (TabNavigator) navigator;
                    // Kind 5 records the scroll state on the navigator's helper only when the
                    // navigator has an adapter; otherwise nothing changes.
                    if (commonNavigator.adapter != null) {
                        commonNavigator.navigatorHelper.scrollState = state;
                        break;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 1:
                try {
                    for (PageChangeCallback callback : (List<PageChangeCallback>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 2:
                ChatPresenter preview = (ChatPresenter) this.target;
                if (preview.mediaList.size() > position) {
                    // Picks the item the select view reflects mid-swipe: below half the screen
                    // width it is the current page, otherwise the next. With screenWidth 1080, an
                    // offset of 400 pixels keeps position and 600 moves to position + 1.
                    MediaItem media = positionOffsetPixels < preview.screenWidth / 2 ? preview.mediaList.get(position) : preview.mediaList.get(position + 1);


                    // The select view's selected state mirrors whether that item is in the
                    // config's selected list, then the media-changed hook runs for it.
                    boolean selected = preview.config.getSelectedList().contains(media);
                    preview.selectView.setSelected(selected);




                    preview.onMediaChanged(media);
                }
                break;
            case 5:
                IPagerNavigator navigator = ((MagicIndicator) this.target).getNavigator();
                if (navigator != null) {
                    ((TabNavigator) navigator).onPageScrolled(position, positionOffset);
                    break;
                } else {
                    return;
                }
            // Kind 8 updates the story position and shows that page on every scroll frame, not
            // only when a page settles.
            case 8:
                StoryActivity storyActivity = (StoryActivity) this.target;
                storyActivity.currentPosition = position;
                storyActivity.showPage(position);
                break;
            case 9:
                MultiPicActivity multiPicActivity = (MultiPicActivity) this.target;
                multiPicActivity.currentIndex = position;
                // Shows a spaced one-based counter such as "3 / 7" and, when PostState.viewPager
                // is set, moves that pager to the same index.
                multiPicActivity.indexText.setText((multiPicActivity.currentIndex + 1) + " / " + multiPicActivity.picPaths.length);
                ViewPager2 vp = PostState.viewPager;
                if (vp != null) {
                    vp.setCurrentItem(multiPicActivity.currentIndex);
                }
                break;
        }
    }
}
