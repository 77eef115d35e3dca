package com.melriza.socialname.UI.Tag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ContextHolder;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One user's posts under one of their tags (/post/tag), a page at a time as the list is scrolled
 * to its end. Opened through show(), which names the user and the tag.
 */
public class UserTagActivity extends BaseActivity {
    public static String openid;
    public static long tagId;
    public static String tagName;

    public String key;
    public ArrayList posts;
    /** The list the /post/tag reply adds to. */
    public ArrayList rows;
    public RecyclerView recyclerView;
    public ContextHolder adapter;
    public View emptyView;
    public boolean loading;
    public boolean ended;
    public int shownCount;

    /** Opens the list of openid's posts under tag id tagId (named tagName) from the home screen. */
    public static void show(String openid, long tagId, String tagName) {
        UserTagActivity.openid = openid;
        UserTagActivity.tagId = tagId;
        UserTagActivity.tagName = tagName;
        EventBusManager.getDefault().post(new MessageEvent(EventType.ShowUserTag));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (openid == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_friendupdate);
        findViewById(R.id.back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.name)).setText("#" + tagName);
        // The /post/tag reply adds rows to a list kept in CacheRegistry.cache under the tag's key;
        // onMessage copies them to the shown list.
        key = CacheRegistry.buildKey(tagId, openid);
        posts = new ArrayList();
        rows = new ArrayList();
        CacheRegistry.cache.put(key, rows);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(LayoutUtils.createLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        adapter = new ContextHolder(this, posts);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        emptyView = findViewById(R.id.img_empty);
        emptyView.setVisibility(View.GONE);
        EventBusManager.getDefault().register(this);
        loadMore();
    }

    /** Asks for the posts older than the oldest one shown. */
    public final void loadMore() {
        if (loading || ended) {
            return;
        }
        loading = true;
        shownCount = posts.size();
        long max = Integer.MAX_VALUE;
        for (Object post : posts) {
            max = Math.min(max, ((PostData) post).postId);
        }
        AlterUploader.loadTagPostsWithFilter(openid, (int) tagId, (int) max);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.LoadUserTagPost && key.equals(event.data)) {
            loading = false;
            // The rows were added on the HTTP thread; they reach the shown list only here.
            posts.addAll(rows.subList(posts.size(), rows.size()));
            // A page that adds nothing is the end of the list.
            ended = posts.size() == shownCount;
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (key != null) {
            EventBusManager.getDefault().unregister(this);
            CacheRegistry.cache.remove(key);
        }
    }
}
