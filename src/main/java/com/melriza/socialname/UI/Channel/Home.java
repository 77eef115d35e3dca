/*
 * Shows the feed of posts from the user's channels and publishes a queued post with its pictures.
 * The list is backed by the shared AppData.homePosts. Network results and row actions arrive as
 * MessageEvents on the main thread, and onMessage updates the list, starts deletes or leaves, and
 * opens other screens. Loading runs the config fetch when needed, then loadChannels, then a
 * ChannelHomeLoad event. Publishing starts in onStart from the state in AvatarHolder: file tokens
 * are requested, pictures go up one at a time through uploadPic, and publishPost runs after the
 * last one, with uploadState 1 marking the run until ChannelPostDone or ChannelPostFail resets
 * AvatarHolder.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.UI.Support.PopupWindow.SelectChannel;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AvatarHolder;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.ChannelPost;
import com.melriza.socialname.Utils.ChannelUserProfile;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FileUtils;
import com.melriza.socialname.Utils.FilterPredicate;
import com.melriza.socialname.Utils.HomeNavClick;
import com.melriza.socialname.Utils.HomeNoticeClick;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.ModeDispatcher;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.RefreshListener;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class Home extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;;
    public ItemAdapter channelAdapter;
    public ImageView emptyImage;
    public SelectChannel selectChannelPopup;
    public TextView noticeText;
    public View uploadBar;
    public CircleProgressBar uploadProgress;
    public SNImageView uploadImage;
    /**
     * Position of the picture being uploaded. After each success it is incremented, and it then
     * equals the number of pictures already uploaded.
     */
    public int uploadIndex = 0;
    /**
     * The post a delete request was sent for. It is set before PostApi.deleteChannelPost and
     * cleared when DelChannelPostDone arrives, whatever the outcome.
     */
    public ChannelPost pendingPost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_home);

        View topbar = findViewById(R.id.bar);
        uploadBar = findViewById(R.id.upload_bar);
        uploadImage = findViewById(R.id.upload_img);
        uploadProgress = findViewById(R.id.upload_progress);

        // Stays hidden until onStart finds a queued post that has pictures.
        uploadBar.setVisibility(View.GONE);

        topbar.findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new HomeNavClick(this, 0)));
        TextView mine = topbar.findViewById(R.id.mine);
        mine.setOnClickListener(new ClickListenerWrapper(new HomeNoticeClick(this, 0)));
        TextView msg = topbar.findViewById(R.id.msg);
        msg.setOnClickListener(new ClickListenerWrapper(new HomeNavClick(this, 1)));
        noticeText = findViewById(R.id.notice);
        noticeText.setOnClickListener(new  ClickListenerWrapper(new HomeNoticeClick(this, 1)));
        FloatingActionButton postBtn = findViewById(R.id.btn_make);
        postBtn.setOnClickListener(new ClickListenerWrapper(new HomeNavClick(this, 2)));

        emptyImage = findViewById(R.id.img_empty);
        emptyImage.setVisibility(View.GONE);

        // Opening this screen sets the new-post count to 0. The interaction count is kept and
        // shown, for example 3 gives "💌 有3条新的互动".
        PostState.newPostCount = 0;
        if (PostState.newInteractCount > 0) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText("💌 有"+PostState.newInteractCount+"条新的互动");
        } else {
            noticeText.setVisibility(View.GONE);
        }

        refreshLayout = findViewById(R.id.refrash);
        // Pull-to-refresh and load-more each get their own RefreshListener built on this activity.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new RefreshListener(this));

        recyclerView = findViewById(R.id.rv);
        channelAdapter = new ItemAdapter(this, 2);
        LinearLayoutManager manager = LayoutUtils.createLinearLayoutManager(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(channelAdapter);

        // Registered before the config request or the loadChannels call below, so the events they
        // lead to reach onMessage. It is unregistered in onDestroy.
        EventBusManager.getDefault().register(this);

        // Page 39 is the value the page check in onMessage expects, and onStart sets it again when
        // the screen comes back.
        AppState.currentActivity = this;
        AppState.currentPage = 39;
        // The config is fetched when either the channel list or reactTypeMap is missing, and its
        // ChannelConfigLoad event then calls loadChannels. Otherwise loading starts at once.
        if (AppData.channels == null || AppData.reactTypeMap == null) {
            HttpClient.request("/channel/config", null, new ModeDispatcher(26));
        } else {
            loadChannels();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Page events are ignored unless this screen set page 39 last; the results of the upload
        // this screen started (uploadState 1) are handled on any page, as are the profile and
        // detail events below.
        if (AvatarHolder.isUploadEvent(event.type) ? AvatarHolder.uploadState == 1 : AppState.currentPage == 39) {
            if (event.type == EventType.ChannelConfigLoad) {
                loadChannels();
            }
            if (event.type == EventType.ChannelHomeLoad) {
                // Both indicators are checked, so whichever of refresh or load-more started the
                // request stops spinning.
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                ArrayList<ChannelPost> cItems = AppData.homePosts;
                // The adapter is given the whole shared list each time, and an empty list shows
                // the empty image instead.
                channelAdapter.updateItems(cItems);
                if (cItems.isEmpty()) {
                    emptyImage.setVisibility(View.VISIBLE);
                } else {
                    emptyImage.setVisibility(View.GONE);
                }
            }
            if (event.type == EventType.EnterChannel) {
                Intent intent = new Intent(Home.this, ChannelHomeActivity.class);
                startActivity(intent);
            }
            if (event.type == EventType.UpdateChannelPost) {
                channelAdapter.notifyDataSetChanged();
            }
            if (event.type == EventType.DelChannelPostDone) {
                // "0" means the delete succeeded: matching posts are removed from the shared list
                // and the adapter is refreshed. The empty image is only ever shown here, never
                // hidden, because the list can only shrink. Any other data is shown as a toast.
                if (event.data.equals("0")) {
                    ArrayList<ChannelPost> cItems = AppData.homePosts;
                    cItems.removeIf(new FilterPredicate(2, this));
                    channelAdapter.updateItems(cItems);
                    if (cItems.isEmpty()) {
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(Home.this,  event.data, Toast.LENGTH_SHORT).show();
                }
                pendingPost = null;
            }
            // event.data holds the post id as a decimal string, and Long.parseLong throws on
            // anything else. When no loaded post has that id, onMessage returns without sending a
            // request.
            if (event.type == EventType.LeaveChannelPost) {
                ArrayList<ChannelPost> posts = AppData.homePosts;
                ChannelPost matched = null;
                for (ChannelPost post : posts) {
                    if (post.pid == Long.parseLong(event.data)) {
                        matched = post;
                        break;
                    }
                }
                if (matched == null) return;
                PostApi.leaveChannelPost(matched.cid, matched.pid);
            }
            if (event.type == EventType.LeaveChannelPostDone) {
                Toast.makeText(Home.this, event.data, Toast.LENGTH_SHORT).show();
            }
            // The user's own posts are deleted at once. Another user's post needs its channel to
            // be known in AppData, and the request goes out only when that channel's role is 0.
            if (event.type == EventType.DelChannelPost) {
                ArrayList<ChannelPost> posts = AppData.homePosts;
                ChannelPost post = null;
                for (ChannelPost candidate : posts) {
                    if (candidate.pid == Long.parseLong(event.data)) {
                        post = candidate;
                        break;
                    }
                }
                if (post == null) return;
                boolean isMine = post.mine;
                long pid = post.pid;
                long channelid = post.cid;
                if (isMine) {
                    pendingPost = post;
                    PostApi.deleteChannelPost(channelid, pid);

                } else {
                    ChannelInfo ch = AppData.findChannel(channelid);
                    if (ch == null) return;
                    pendingPost = post;
                    if (ch.role == 0) PostApi.deleteChannelPost(channelid, pid);
                }
            }
            // The popup reference is cleared after dismissing, and then the post editor opens.
            if (event.type == EventType.SelectChannel) {
                selectChannelPopup.dismiss();
                selectChannelPopup = null;
                Intent intent = new Intent(Home.this, ChannelPostActivity.class);
                startActivity(intent);
            }
            // Handled only while a publish started by onStart is running. On either outcome the
            // bar is hidden, AvatarHolder is reset and the current channel is selected again. On
            // "0" the list scrolls to the top and refreshes so the new post can appear.
            if (event.type == EventType.ChannelPostDone && AvatarHolder.uploadState == 1) {
                uploadBar.setVisibility(View.GONE);
                AvatarHolder.reset();
                AppData.selectChannel(AppData.currentChannel.id);
                if (event.data.equals("0")) {
                    Toast.makeText(Home.this, "已发布", Toast.LENGTH_SHORT).show();
                    recyclerView.scrollToPosition(0);
                    refreshLayout.autoRefresh();
                } else {
                    Toast.makeText(Home.this, event.data, Toast.LENGTH_SHORT).show();
                }
            }
            // The token request and each picture upload all name ChannelPostFail as their failure
            // event, so a failing step at any point ends the run here.
            if (event.type == EventType.ChannelPostFail) {
                uploadBar.setVisibility(View.GONE);
                Toast.makeText(Home.this, "发布失败，请稍后尝试", Toast.LENGTH_SHORT).show();
                AvatarHolder.reset();
            }
            // ChannelRequestPic is the success event of the token request made in onStart, so
            // picture uploads start only once tickets exist.
            if (event.type == EventType.ChannelRequestPic) uploadPic(0);
            if (event.type == EventType.ChannelUploadPostPicSuccess) {

                // Pictures go up one after another. With 3 pictures: success of picture 0 gives 1
                // and uploads picture 1, success of 1 gives 2 and uploads 2, and success of 2
                // gives 3. That equals the size, so publishPost runs with a count of 3.
                this.uploadIndex++;

                if (uploadIndex == AvatarHolder.picPaths.size()) {
                    PostApi.publishPost(AppData.currentChannel.id, AvatarHolder.postContent, AvatarHolder.picPaths.size(), AppState.token, AvatarHolder.anonymous);
                } else {
                    uploadPic(uploadIndex);
                }

            }
        }
        // This check is outside the page check. The profile opens only when a user is selected and
        // its openId is not empty.
        if (event.type == EventType.ShowChannelUserProfile) {
            ChannelUserProfile user = AppData.selectedUser;
            if (user == null) return;
            if (user.openId.equals("")) return;
            Intent intent = new Intent(Home.this, ChannelUserProfileActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.ShowChannelPostDetail) {
            Intent intent = new Intent(Home.this, ChannelDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 39;
        // A queued post is published once, because setting uploadState to 1 keeps later onStart
        // calls from starting it again until AvatarHolder is reset. With no pictures the post is
        // published at once with a count of 0.
        if (AvatarHolder.hasPendingPost && AvatarHolder.uploadState != 1) {
            AvatarHolder.uploadState = 1;
            if (AvatarHolder.picPaths.isEmpty()) {
                PostApi.publishPost(AppData.currentChannel.id, AvatarHolder.postContent, 0, "", AvatarHolder.anonymous);
            } else {
                uploadBar.setVisibility(View.VISIBLE);
                Bitmap bitmap = AvatarHolder.bitmaps.get(AvatarHolder.picPaths.get(0));
                // The first picture is shown with its share of the total, for example 4 pictures
                // give 25.
                float total = (1 * 100.0f / AvatarHolder.picPaths.size());
                uploadProgress.setProgress((int)total);
                uploadImage.setImageBitmap(bitmap);
                uploadImage.requestLayout();
                int n = AvatarHolder.picPaths.size();
                // One token is requested per picture, and ChannelRequestPic or ChannelPostFail
                // follows.
                AlterUploader.requestFileToken(n, EventType.ChannelRequestPic, EventType.ChannelPostFail);
            }
        }
    }

    public final void loadChannels() {
        // With no channels, no request is sent and the empty image shows. Otherwise the shared
        // list is cleared and posts are requested from Long.MAX_VALUE, and the answer comes back
        // as ChannelHomeLoad.
        if (AppData.channels.isEmpty()) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            AppData.homePosts.clear();
            PostApi.loadPosts(Long.MAX_VALUE);
        }
    }

    // Shows the picture at the given index with its progress and uploads it.
    public final void uploadPic(int index) {
        Bitmap bitmap = AvatarHolder.bitmaps.get(AvatarHolder.picPaths.get(index));
        // Progress counts the current picture as started: index 1 of 4 gives (1+1)*100/4 = 50.
        float total = (index+1) * 100.0f / AvatarHolder.picPaths.size();
        uploadProgress.setProgress((int)total);
        uploadImage.setImageBitmap(bitmap);
        uploadImage.requestLayout();
        // Keeps uploadIndex equal to the picture in flight, which the success handler then
        // increments.
        uploadIndex = index;

        // Stored bytes are used first. When they are absent or empty, the file at the picture's
        // path is read instead.
        byte[] zipData = AvatarHolder.bitmapBytes.get(AvatarHolder.picPaths.get(index));
        if (zipData == null || zipData.length == 0) {
            zipData = FileUtils.readBytes(AvatarHolder.picPaths.get(index));
        }
        // Tickets and pictures are matched by position, so the ticket index follows the picture
        // index.
        AlterUploader.uploadPicture(AppState.tickets.get(index), zipData, EventType.ChannelUploadPostPicSuccess, EventType.ChannelPostFail);
    }

}
