/*
 * A 90%-height bottom sheet with three tabs for the post stored under key in PostState.posts.
 * onCreate builds the tab strip and a ViewPager2 holding three PostTabFragment pages, and pushes
 * this popup onto PageHistory.history. beforeShow registers with the event bus and points
 * PostState.currentKey at key; onDismiss undoes all three: it removes the entry, unregisters and
 * pops. onMessage reloads the matching tab when a load event arrives. When this popup is on top of
 * the history stack, a reply tap opens a PostReplyPopup on a new key that shares the same
 * PostData.
 */
package com.melriza.socialname.UI.Support.PostAction;

import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import androidx.fragment.app.FragmentActivity;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PageChangeDispatcher;
import com.melriza.socialname.Utils.PageHistory;
import com.melriza.socialname.Utils.PicPagerAdapter;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.PopupConfig;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.PostTabFragment;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TabAdapter;
import com.melriza.socialname.Utils.TabNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;

public class PostActionPopup extends BottomPopupView {
    public MagicIndicator indicator;
    public final Long key;
    public ViewPager2 pager;
    /**
     * Raw list holding the three tab fragments in tab order; onMessage reaches them by index and
     * casts each to PostTabFragment.
     */
    public ArrayList fragments;
    /**
     * Titles must stay in the same order as the fragments added in onCreate() and the indices 0, 1, 2
     * used in onMessage.
     */
    public final String[] tabTitles = {"回复","点赞","谁看过"};
    public final boolean[] tabFlags = {false,false,false};
    public PostActionPopup(BaseActivity baseActivity,Long key) {
        super(baseActivity);
        this.key = key;
    }

    @Override
    public int  getImplLayoutId() {
        return R.layout.bottomsheet_actions;
    }

    @Override
    public final void beforeShow(){
        // Registered here and unregistered in onDismiss(); onMessage gets events only between the two.
        EventBusManager.getInstance().register(this);
        // currentKey is a single static value, so whichever popup was shown or acted on last
        // decides which post it refers to.
        PostState.currentKey = key;
    }

    @Override
    public final void onCreate(){
        // Pushed here and popped in onDismiss(); onMessage uses the top of this stack to decide which
        // events to act on.
        PageHistory.history.push(this);
        indicator = findViewById(R.id.mi);
        pager = findViewById(R.id.vp);
        TabNavigator navigator = new TabNavigator(getContext());
        // The tab strip gets its labels and clicks from TabAdapter, built with code 2 and this
        // popup.
        navigator.setAdapter(new TabAdapter(2,this));
        indicator.setNavigator(navigator);
        fragments = new ArrayList<>();
        fragments.add(new PostTabFragment(1,getContext(),key));
        fragments.add(new PostTabFragment(2,getContext(),key));
        fragments.add(new PostTabFragment(3,getContext(),key));
        // This cast throws ClassCastException unless the popup's context is a FragmentActivity.
        PicPagerAdapter adapter = new PicPagerAdapter((FragmentActivity) getContext(), fragments);
        pager.setAdapter(adapter);
        // Two callbacks are registered on the pager, one with code 10 for this popup and one with
        // code 5 for the indicator.
        pager.registerOnPageChangeCallback(new PageChangeDispatcher(10,this));
        pager.registerOnPageChangeCallback(new PageChangeDispatcher(5,indicator));

    }

    @Override
    public final void onDismiss() {
        // After this removal a late LoadReplyOk finds no entry for key.
        PostState.posts.remove(key);
        EventBusManager.getInstance().unregister(this);
        // pop() removes whatever is on top, so popups must be dismissed in the reverse of the
        // order they were created.
        PageHistory.history.pop();

    }
    @Override
    public int getPopupHeight() {
        int screenHeight = PostDraftState.getScreenHeight(getContext());
        // The result is truncated to an int: a 2001-pixel screen gives 1800.9, so the height is
        // 1800.
        return (int) (screenHeight * 0.9f);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Reply results are handled even when another popup is on top of the history stack.
        if(event.type == EventType.LoadReplyOk){
            PostData data = PostState.posts.get(key);
            // When the entry is gone, dismiss() is called and nothing is reloaded.
            if(data == null){
                dismiss();
                return;
            }
            // The post now shares the PageHistory.items list object instead of holding a copy.
            data.replies = PageHistory.items;
            data.refresh();
            ((PostTabFragment) fragments.get(0)).reload();
        }
        // Everything below reacts only while this popup is the top entry of PageHistory.history.
        if(PageHistory.history.peek() != this){
            return;
        }
            if(event.type == EventType.TagOnReply){


                // The reply popup gets its own time-based key for the same PostData object, so its
                // onDismiss() removes only that key. Two taps in one millisecond give the same key.
                PostState.currentKey = key;
                Long newkey = System.currentTimeMillis();
                PostState.posts.put(newkey,PostState.posts.get(key));
                // Builder code 8; the popup is destroyed when dismissed, and taps outside it do
                // not close it.
                PopupBuilder builder = new PopupBuilder(getContext(), 8);
                builder.isDestroyOnDismiss(true);
                builder.dismissOnTouchOutside(Boolean.FALSE);
                BasePopupView popup = new PostReplyPopup(getContext(), newkey);
                popup.popupInfo = (PopupConfig) builder.config;
                popup.show();
            }

        // Like and view results are handled only while this popup is on top, unlike reply results.
        if(event.type == EventType.LoadLikesOk){
            ((PostTabFragment) fragments.get(1)).reload();
        }
        if(event.type == EventType.LoadViewsOk){
            ((PostTabFragment) fragments.get(2)).reload();
        }
    }

    public Long getKey() {
        return key;
    }
}
