package com.melriza.socialname.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileContentFragment extends BaseFragment {
    public long userId;
    public String cacheKey;
    public ArrayList items;
    /** The list the /post/tag reply adds to; onMessage copies its new rows to items. */
    public ArrayList rows;
    public ImageView emptyView;
    public RecyclerView recyclerView;
    public ContextHolder adapter;
    public int notifiedCount;
    public SmartRefreshLayout refreshLayout;

    /**
     * The openid and tag id go in the arguments, which the framework keeps when it makes the page
     * anew (the phone turned). onCreate reads them and registers the rows list, filled on the
     * HTTP thread, as the cache entry; the adapter shows items, which only the main thread
     * changes. onDestroy removes the entry under the same key.
     */
    public ProfileContentFragment(String openId, SelfContentTag tag) {
        Bundle arguments = new Bundle();
        arguments.putString("openid", openId);
        arguments.putLong("tagid", tag.id);
        setArguments(arguments);
    }

    /** The framework's constructor, when it makes the page anew; the arguments are restored. */
    public ProfileContentFragment() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (items.isEmpty()) {
            // minPostId ends as the smallest timestamp in items, or Integer.MAX_VALUE when there are
            // none, and is then passed to loadUserPosts.
            int minPostId = Integer.MAX_VALUE;
            for (PostData next : (ArrayList<PostData>) items) {
                if (next.postId < minPostId) {
                    minPostId = (int) next.postId;
                }
            }
            AlterUploader.loadTagPosts(minPostId, this.userId, this.cacheKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.type == EventType.LoadUserTagPost) {
            // This runs before the key check, so every LoadUserTagPost event reaches
            // refreshLayout, whichever fragment it is for.
            if (this.refreshLayout.isLoading()) {
                this.refreshLayout.finishLoadMore();
            }
            String key = CacheRegistry.buildKey(this.userId, this.cacheKey);
            // Only an event whose key matches this fragment's cache key updates the list views.
            if (messageEvent.message.equals(key)) {
                this.items.addAll(this.rows.subList(this.items.size(), this.rows.size()));
                if (this.items.size() == 0) {
                    this.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.emptyView.setVisibility(View.GONE);
                    // A notifiedCount of 0 calls notifyDataSetChanged(). Otherwise only the rows past
                    // notifiedCount are passed as notifyItemRangeInserted(start, count); e.g.
                    // notifiedCount 10 with 15 items gives notifyItemRangeInserted(10, 5).
                    if (this.notifiedCount == 0) {
                        this.adapter.notifyDataSetChanged();
                    } else if (this.items.size() > this.notifiedCount) {
                        this.adapter.notifyItemRangeInserted(this.notifiedCount, this.items.size() - this.notifiedCount);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.cacheKey = requireArguments().getString("openid");
        this.userId = requireArguments().getLong("tagid");
        this.items = new ArrayList<>();
        this.rows = new ArrayList<>();
        CacheRegistry.cache.put(CacheRegistry.buildKey(this.userId, this.cacheKey), this.rows);
        // Registered here and unregistered in onDestroy, so onMessage gets events for the
        // fragment's whole lifetime.
        EventBusManager.get().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_profile_content, viewGroup, false);
        this.emptyView = root.findViewById(R.id.img_empty);
        this.refreshLayout = root.findViewById(R.id.refrash);
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnLoadMoreListener(new RefreshListener4(8, this));
        this.recyclerView = root.findViewById(R.id.content);
        this.emptyView.setVisibility(View.GONE);
        // The adapter gets the same items list, so it sees entries added through the cache.
        this.adapter = new ContextHolder(getContext(), this.items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.get().unregister(this);
        CacheRegistry.cache.remove(CacheRegistry.buildKey(this.userId, this.cacheKey));
    }
}
