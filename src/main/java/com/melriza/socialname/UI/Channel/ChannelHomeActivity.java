/*
 * Shows the posts of AppData.currentChannel in a list with pull-to-refresh and load-more, and
 * carries out the picture upload and publishing of a post composed on another screen. Events from
 * the event bus drive it. onStart sees AvatarHolder.hasPendingPost and either publishes at once or
 * asks for upload tokens. ChannelRequestPic then starts uploadPicture(0), and each
 * ChannelUploadPostPicSuccess uploads the next picture until the last one triggers publishPost.
 * ChannelPostDone or ChannelPostFail resets AvatarHolder. State is shared through the static
 * AppData, AppState and AvatarHolder fields, and AvatarHolder.uploadState 2 marks an upload in
 * progress.
 */
package com.melriza.socialname.UI.Channel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AvatarHolder;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.ChannelPost;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FileUtils;
import com.melriza.socialname.Utils.FilterPredicate;
import com.melriza.socialname.Utils.HomeActionListener;
import com.melriza.socialname.Utils.HomeClickListener;
import com.melriza.socialname.Utils.HomeRefreshListener;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.ModeDispatcher;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelHomeActivity extends BaseActivity {
    // UI Components
    public TextView nameText;
    public ImageView emptyImage;

    public View uploadBar;
    public SNImageView uploadImage;
    public CircleProgressBar uploadProgress;

    // RecyclerView related
    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    // Data related
    public ChannelPost pendingPost;
    public ChannelInfo channel;
    public int uploadedCount = 0;
    public final static int DEFAULT_CODE = 0;

    /**
     * Sends the channel id under the key "value" to /channel/pf. activity.channel must be
     * non-null, which onCreate ensures before any listener exists.
     */
    public static void requestChannelProfile(ChannelHomeActivity activity) {
        long cid = activity.channel.id;
        HashMap<String, String> params = new HashMap<>();
        params.put("value", String.valueOf(cid));
        HttpClient.request("/channel/pf", params, new ModeDispatcher(22));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_channelhome);

        // Initialize UI components
        uploadBar = findViewById(R.id.upload_bar);
        uploadImage = findViewById(R.id.upload_img);
        uploadProgress = findViewById(R.id.upload_progress);
        // Hidden until onStart finds a pending post that has pictures.
        uploadBar.setVisibility(View.GONE);

        nameText = findViewById(R.id.name);

        // Setup basic listeners
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new HomeClickListener(this,0)));

        // Get current channel
        channel = AppData.currentChannel;
        // Without a current channel the screen closes at once, and every step below is skipped,
        // including the event bus registration.
        if (channel == null) {
            finish();
            return;
        }

        findViewById(R.id.setting).setOnClickListener(new ClickListenerWrapper(new HomeActionListener(this, 0)));
        nameText.setText(channel.name);
        nameText.setOnClickListener(new ClickListenerWrapper(new HomeClickListener(this,1)));

        // Setup refresh layout
        refreshLayout = findViewById(R.id.refrash);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HomeRefreshListener(this));

        emptyImage = findViewById(R.id.img_empty);

        // Setup RecyclerView
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager lm = LayoutUtils.createLinearLayoutManager(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        adapter = new ItemAdapter(this, 2);
        recyclerView.setAdapter(adapter);

        // Setup create button
        findViewById(R.id.btn_make).setOnClickListener(new ClickListenerWrapper(new HomeActionListener(this, 1)));

        // Set event bus
        EventBusManager.getInstance().register(this);

        // Initialize app state
        AppData.pinnedTopic = null;
        // The value 42 is what onMessage checks. Any screen that later writes currentPage, like
        // ChannelPostActivity with 43, mutes this screen until onStart writes 42 again.
        AppState.currentActivity = this;
        AppState.currentPage = 42;

        // Load channel data
        AppData.posts = new ArrayList<>();
        // Long.MAX_VALUE is the same start value ChannelLogActivity sends when its list is empty.
        PostApi.fetchPosts(channel.id, Long.MAX_VALUE);
        new CountdownPoller(this, 2000, 1000, 2).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        // ChannelPostActivity reads AppData.currentChannel in its onCreate, so it must be opened
        // while this screen still exists. Kept while the screen is only made anew (the phone
        // turned).
        if (isFinishing()) {
            AppData.currentChannel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        // Other events are handled only while this screen holds page 42; the results of the
        // upload this screen started (uploadState 2) are handled while another screen is in front.
        if (AvatarHolder.isUploadEvent(messageEvent.type) ? AvatarHolder.uploadState != 2 : AppState.currentPage != 42) return;

        // Stops whichever spinner is running, refresh or load-more, then redraws from
        // AppData.posts and shows the empty picture only for an empty list.
        if (messageEvent.type == EventType.ChannelPostsLoad) {
            if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();

            adapter.updateItems(AppData.posts);
            if (AppData.posts.isEmpty()) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        }

        String eventData = messageEvent.data;
        // Reads AppData.currentChannel.id, which is still set because onDestroy clears it only
        // when finishing. The reply "0" means success: the list jumps to the top and autoRefresh
        // reloads it so the new post appears. Any other text is shown as the message.
        if (messageEvent.type == EventType.ChannelPostDone && AvatarHolder.uploadState == 2) {
            uploadBar.setVisibility(View.GONE);
            AvatarHolder.reset();
            AppData.selectChannel(AppData.currentChannel.id);

            if (eventData.equals("0")) {
                Toast.makeText(this, "已发布", Toast.LENGTH_SHORT).show();
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            } else {
                Toast.makeText(this, eventData, Toast.LENGTH_SHORT).show();
            }
        }

        if (messageEvent.type ==  EventType.LoadChannelPF) {
            Intent intent = new Intent(this, ChannelProfileActivity.class);
            startActivity(intent);
        }

        // Can come from the token request or from any single picture upload, and it stops the
        // whole post.
        if (messageEvent.type == EventType.ChannelPostFail) {
            uploadBar.setVisibility(View.GONE);
            Toast.makeText(this, "发布失败，请稍后尝试", Toast.LENGTH_SHORT).show();
            AvatarHolder.reset();
        }

        // Arrives after the token request made in onStart and starts the chain at the first
        // picture.
        if (messageEvent.type == EventType.ChannelRequestPic) {
            uploadPicture(0);
        }

        if (messageEvent.type == EventType.ChannelUploadPostPicSuccess) {
            // uploadPicture(i) set uploadedCount to i, so the increment counts picture i as done.
            // With 3 pictures, success after i=2 gives 3, which equals the size, so the post is
            // published with 3 pictures. Success after i=0 gives 1 and uploads picture 1.
            if (++uploadedCount == AvatarHolder.picPaths.size()) {
                PostApi.publishPost(channel.id, AvatarHolder.postContent,
                        AvatarHolder.picPaths.size(), AppState.token, AvatarHolder.anonymous);
            } else {
                uploadPicture(uploadedCount);
            }
        }

        if (messageEvent.type == EventType.UpdateChannelPost) {
            adapter.notifyDataSetChanged();
        }

        // On "0" the deleted post is removed from AppData.posts and the list is redrawn. Whatever
        // the result, pendingPost is cleared at the end.
        if (messageEvent.type == EventType.DelChannelPostDone) {
            if (eventData.equals("0")) {
                // 移除已删除的帖子
                AppData.posts.removeIf(new FilterPredicate(0, this));
                adapter.updateItems(AppData.posts);
                if (AppData.posts.isEmpty()) {
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, eventData, Toast.LENGTH_SHORT).show();
            }
            pendingPost = null;
        }

        // The event data is the post id as a decimal string, and Long.parseLong throws on anything
        // else. If the id is not among the loaded posts, the handler returns without a request.
        if (messageEvent.type == EventType.LeaveChannelPost) {
            ChannelPost post = null;
            for (ChannelPost tmp : AppData.posts) {
                if (tmp.pid == Long.parseLong(eventData)) {
                    post = tmp;
                    break;
                }
            }
            if (post == null) return;
            PostApi.leaveChannelPost(post.cid, post.pid);
        }

        if (messageEvent.type == EventType.LeaveChannelPostDone) {
            Toast.makeText(this, eventData, Toast.LENGTH_SHORT).show();
        }

        // The user's own post is always deleted. For another user's post, the request is sent only
        // when the channel is known and its role is 0. pendingPost is still set when the role
        // differs and no request is sent.
        if (messageEvent.type == EventType.DelChannelPost) {
            ChannelPost post = null;
            for (ChannelPost tmp : AppData.posts) {
                if (tmp.pid == Long.parseLong(eventData)) {
                    post = tmp;
                    break;
                }
            }
            if (post == null) return;
            if (post.mine) {
                pendingPost = post;
                PostApi.deleteChannelPost(post.cid,post.pid);
            } else {
                ChannelInfo channelInfo = AppData.findChannel(post.cid);
                if (channelInfo == null) return;
                pendingPost = post;
                if (channelInfo.role == 0) {
                    PostApi.deleteChannelPost(post.cid,post.pid);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        // Claims page 42 again on every return to this screen, so onMessage handles ordinary
        // events again.
        AppState.currentPage = 42;

        // Setting uploadState to 2 first keeps a later onStart from starting the same upload
        // twice. It also lets the upload result events through while another screen holds the
        // page.
        if (AvatarHolder.hasPendingPost && AvatarHolder.uploadState != 2) {
            AvatarHolder.uploadState = 2;
            if (AvatarHolder.picPaths.isEmpty()) {
                // A post without pictures is published directly with a count of 0 and an empty
                // token.
                PostApi.publishPost(channel.id, AvatarHolder.postContent, 0, "", AvatarHolder.anonymous);
            } else {
                uploadBar.setVisibility(View.VISIBLE);
                String path = AvatarHolder.picPaths.get(0);
                Bitmap bitmap = AvatarHolder.bitmaps.get(path);
                float count = AvatarHolder.picPaths.size();
                // Shows the first picture as already counted, for example 3 pictures give 1/3*100,
                // shown as 33.
                float progress = (1 * 1.0f / count) * 100;
                uploadProgress.setProgress((int)progress);
                uploadImage.setImageBitmap(bitmap);
                uploadImage.requestLayout();
                // One token is requested per picture. ChannelRequestPic and ChannelPostFail are
                // passed as the event types for the outcome.
                AlterUploader.requestFileToken(AvatarHolder.picPaths.size(), EventType.ChannelRequestPic,
                        EventType.ChannelPostFail);
            }
        }
    }

    /**
     * i must be within 0..picPaths.size()-1, and AppState.tickets is read with the same index, so
     * it must line up with picPaths. Progress example with 3 pictures: i=0 gives 33, i=2 gives
     * 100.
     */
    public final void uploadPicture(int i) {
        String path = AvatarHolder.picPaths.get(i);
        Bitmap bitmap = AvatarHolder.bitmaps.get(path);
        float progress = ((( i + 1) * 100f)  / AvatarHolder.picPaths.size());
        uploadProgress.setProgress((int)progress);
        uploadImage.setImageBitmap(bitmap);
        uploadImage.requestLayout();

        // Sets the counter to the current index so the next success event can compute the
        // following one.
        uploadedCount = i;
        // Cached bytes are looked up by path. When they are missing or empty, the file at that
        // path is read instead.
        byte[] data = AvatarHolder.bitmapBytes.get(AvatarHolder.picPaths.get(i));
        if (data == null || data.length == 0) {
            data = FileUtils.readBytes(AvatarHolder.picPaths.get(i));
        }
        AlterUploader.uploadPicture(AppState.tickets.get(i), data,
                EventType.ChannelUploadPostPicSuccess, EventType.ChannelPostFail);
    }
}
