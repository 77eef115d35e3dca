/*
 * Full-screen pager over the picture paths in PostState, opening at the selected picture and
 * showing a one-based position label. It registers on the event bus in onCreate and unregisters in
 * onDestroy, and a FinishMultipic event closes it with a fade. onStart marks it as the app's
 * current screen. PostState.picPaths must be set before launch, since onCreate reads its length.
 */
package com.melriza.socialname.UI.Support.MultiPic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.viewpager2.widget.ViewPager2;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ActionBarConfig;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PageChangeDispatcher;
import com.melriza.socialname.Utils.PicItem;
import com.melriza.socialname.Utils.PicPagerAdapter;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Picture viewer fed through PostState. It reads the paths and the selected picture on create and
 * clears them when it closes.
 */
public class MultiPicActivity extends BaseActivity {

    public TextView indexText;
    public String[] picPaths;
    public int currentIndex;

    public ViewPager2 pager;
    /**
     * One PicItem per path, in the same order, so a list index equals a page index.
     */
    public ArrayList items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Paired with unregister in onDestroy; while registered, onMessage receives events on the
        // main thread.
        EventBusManager.getInstance().register(this);
        setContentView(R.layout.activity_multipic);
        pager = findViewById(R.id.pics);
        picPaths = PostState.picPaths;
        indexText = findViewById(R.id.picidx);
        String selectedPic = PostState.selectedPic;

        currentIndex = 0;
        // A missing or unmatched selection leaves the viewer on the first picture. With duplicate
        // paths the first match wins.
        if (selectedPic != null) {
            for (int i = 0; i < picPaths.length; i++) {
                if (picPaths[i].equals(selectedPic)) {
                    currentIndex = i;
                    break;
                }
            }
        }
        items = new ArrayList<>();
        for (int i = 0; i < picPaths.length; i++) {
            PicItem item = new PicItem(picPaths[i], 1);
            items.add(item);
        }
        pager.setAdapter(new PicPagerAdapter(this, this, 2));
        pager.registerOnPageChangeCallback(new PageChangeDispatcher(9, this));
        // The jump has no animation, so the first frame already shows the chosen picture.
        pager.setCurrentItem(currentIndex, false);
        // Example: index 2 of 5 paths shows "3 / 5".
        indexText.setText((currentIndex + 1) + " / " + picPaths.length);

        OnBackPressedDispatcher actionBar = getOnBackPressedDispatcher();
        ActionBarConfig inputPageActionBarConfig = new ActionBarConfig(this, 5, true);
        // getClass() throws NullPointerException here if getOnBackPressedDispatcher() returned null,
        // before addCallback is reached.
        actionBar.getClass();
        actionBar.addCallback(inputPageActionBarConfig);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches register in onCreate. Clearing PostState keeps a later viewer from reusing these
        // paths; they are kept while the screen is only made anew (the phone turned).
        EventBusManager.getInstance().unregister(this);
        if (isFinishing()) {
            PostState.picPaths = null;
            PostState.selectedPic = null;
            PostState.viewPager = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.type == EventType.FinishMultipic) {
            finish();
            // Set right after finish so the close uses the same fade pair as the opening in
            // onCreate.
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from another screen, so
        // AppState points here again.
        AppState.currentActivity = this;
        AppState.currentPage = 28;
    }
}
