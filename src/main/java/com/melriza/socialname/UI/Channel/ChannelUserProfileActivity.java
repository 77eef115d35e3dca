/*
 * Shows one member's profile inside a channel together with that member's posts. onCreate copies
 * the basic fields of AppData.selectedUser into a new userDetail, puts that copy back as
 * selectedUser, posts /channel/upf for the details, and asks for posts at once when isJoined is
 * set. Bus events then fill in the details and the post list and drive post deletion, leaving a
 * post and member removal. AppData.selectedUser and AppData.loadingUser work as markers: the
 * profile and post load events are handled only while the marker still points at this screen's
 * userDetail, and the marker is cleared afterwards.
 */
package com.melriza.socialname.UI.Channel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AvatarClickListener;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.ChannelPost;
import com.melriza.socialname.Utils.ChannelUserProfile;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FilterPredicate;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.ModeDispatcher;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.UserProfileAction;
import com.melriza.socialname.Utils.RefreshListener4;
import com.melriza.socialname.Utils.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelUserProfileActivity extends BaseActivity {
    public CircleImageView avatar;
    public TextView nickname;
    public TextView statusLabel;
    public TextView channelName;
    public View moreButton;
    public TextView lastActive;
    public TextView inviterName;
    public TextView joinInfo;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView postList;
    public ItemAdapter postAdapter;
    /**
     * Holds the post chosen for deletion until DelChannelPostDone, which removes posts with
     * FilterPredicate(1, this) and then resets this to null on success or failure.
     */
    public ChannelPost postTobeDeleted;
    public ImageView emptyView;
    public TextView emptyHint;
    public ChannelUserProfile userDetail;

    /**
     * Compared with both the viewer's ChannelInfo.role and the member's role: it decides the more
     * button, the creator wording and whether another member's post may be deleted.
     */
    private static final int ROLE_NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_userprofile);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(new UserProfileAction(this, 0)));
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);
        lastActive = findViewById(R.id.lastact);
        inviterName = findViewById(R.id.invitor);
        joinInfo = findViewById(R.id.joininfo);
        statusLabel = findViewById(R.id.upinfo);
        // Hidden until the profile response reports a status to show.
        statusLabel.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refrash);
        // Pull-to-refresh is turned off; the layout is used only for load-more paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshListener4(3, this));

        postList = findViewById(R.id.rv);
        LinearLayoutManager llm = LayoutUtils.createLinearLayoutManager(this, 1);
        postList.setLayoutManager(llm);
        postAdapter = new ItemAdapter(this, 2);
        postList.setAdapter(postAdapter);

        emptyView = findViewById(R.id.img_empty);
        emptyHint = findViewById(R.id.cuns);

        EventBusManager.getInstance().register(this);
        // The bus is registered before this check, so an early finish still pairs with the
        // unregister in onDestroy.
        if (AppData.selectedUser == null) {
            finish();
            return;
        }
        moreButton = findViewById(R.id.icon_more);
        moreButton.setVisibility(View.GONE);

        // Only these seven fields are copied into the fresh object; role, status, lastActive,
        // inviter and joinType, used later in onMessage, are not set here.
        userDetail = new ChannelUserProfile();
        ChannelUserProfile sel = AppData.selectedUser;
        userDetail.channelName = sel.channelName;
        userDetail.channelId = sel.channelId;
        userDetail.avatarUrl = sel.avatarUrl;
        userDetail.nickname = sel.nickname;
        userDetail.openId = sel.openId;
        userDetail.isGold = sel.isGold;
        userDetail.isJoined = sel.isJoined;

        // The more button shows only when the viewer's role in this channel is ROLE_NONE and the
        // profile is not the viewer's own; any exception, such as a missing channel entry giving a
        // null dereference, hides it.
        try {
            ChannelInfo groupEntry = AppData.findChannel(userDetail.channelId);
            if (groupEntry.role == ROLE_NONE && !userDetail.openId.equals(CacheRegistry.selfOpenId)) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            moreButton.setVisibility(View.GONE);
        }

        ImageLoader.load(this, avatar, userDetail.avatarUrl);
        avatar.setOnClickListener(new ClickListenerWrapper(new AvatarClickListener(ChannelUserProfileActivity.this)));
        nickname.setText(userDetail.nickname);
        if (userDetail.isGold)
            nickname.setTextColor(getColor(R.color.goldname));
        else
            nickname.setTextColor(getColor(R.color.black));

        channelName = findViewById(R.id.cname);
        channelName.setText(userDetail.channelName);
        channelName.setOnClickListener(new ClickListenerWrapper(new UserProfileAction(this, 1)));
        moreButton.setOnClickListener(new ClickListenerWrapper(new UserProfileAction(this, 2)));
        // Replacing selectedUser with the copy lets the LoadChannelUserPF check match this
        // instance only; a profile screen opened later installs its own copy and stops this one
        // from reacting.
        AppData.selectedUser = userDetail;
        Map<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(userDetail.channelId));
        params.put("openid", userDetail.openId);
        // Details are requested by channel id and openid; the reply goes to ModeDispatcher with
        // code 21.
        HttpClient.post("/channel/upf", params, new ModeDispatcher(21));

        // Posts of a joined member are requested right away; for a member who has not joined, the
        // profile response decides, and posts are loaded only if that member isGold.
        if (userDetail.isJoined) {
            AppData.loadingUser = userDetail;
            PostApi.loadUserPosts(userDetail.channelId, Long.MAX_VALUE, userDetail.openId);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 4;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Events in this block are handled only while this screen is in front; the events after
        // the block are handled even when it is covered.
        if (AppState.currentActivity == this) {
            if (event.type == EventType.UpdateChannelPost) {
                postAdapter.notifyDataSetChanged();
            }
            String msg = event.message;
            if (event.type == EventType.RemoveChannelMember) {
                if (msg.equals("0")) {
                    Toast.makeText(this, "已移出", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }
            // The message carries the post id as a decimal string, compared against each pid of
            // userDetail.posts.
            if (event.type == EventType.DelChannelPost) {
                ChannelPost target = null;
                for (Object item : userDetail.posts) {
                    ChannelPost post = (ChannelPost) item;
                    if (post.pid == Long.parseLong(msg)) {
                        target = post;
                        break;
                    }
                }
                if (target == null) return;
                // The viewer's own post is deleted directly; for someone else's post the request
                // goes out only when the channel entry exists and the viewer's role there is
                // ROLE_NONE.
                if (target.mine) {
                    postTobeDeleted = target;
                    PostApi.deleteChannelPost(target.cid, target.pid);
                    return;
                }
                ChannelInfo entry = AppData.findChannel(target.cid);
                if (entry == null) return;
                postTobeDeleted = target;
                if (entry.role != ROLE_NONE) {
                    return;
                }
                PostApi.deleteChannelPost(target.cid, target.pid);
            }
            if (event.type == EventType.DelChannelPostDone) {
                if (msg.equals("0")) {
                    // On "0" the removed posts are filtered out, the adapter is refreshed, and the
                    // empty image appears if nothing is left.
                    userDetail.posts.removeIf(new FilterPredicate(1, this));
                    postAdapter.updateItems(userDetail.posts);
                    if (userDetail.posts.isEmpty())
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                postTobeDeleted = null;
            }
        }
        // The matching post of userDetail.posts is found by the pid in the message and a leave
        // request is sent for its channel and post ids.
        if (event.type == EventType.LeaveChannelPost) {
            ChannelPost target = null;
            for (Object item : userDetail.posts) {
                ChannelPost post = (ChannelPost) item;
                if (post.pid == Long.parseLong(event.message)) {
                    target = post;
                    break;
                }
            }
            if (target == null) return;
            PostApi.leaveChannelPost(target.cid, target.pid);
        }
        if (event.type == EventType.LeaveChannelPostDone) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
        // Applies only to a load this screen started, so a post load begun by another profile
        // screen cannot fill this list; the marker is cleared once handled.
        if (event.type == EventType.LoadUserChannelPost && AppData.loadingUser == userDetail) {
            if (refreshLayout.isLoading())
                refreshLayout.finishLoadMore();
            // With no posts the list view is removed entirely in favour of the empty image.
            if (userDetail.posts.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                postAdapter.updateItems(userDetail.posts);
            }
            AppData.loadingUser = null;
        }
        // Processed only while selectedUser still points at this screen's copy, then selectedUser
        // is cleared so a repeated event is ignored.
        if (event.type == EventType.LoadChannelUserPF && AppData.selectedUser == userDetail) {
            lastActive.setText(Logger2.formatTime(userDetail.lastActive) + "活跃");
            statusLabel.setVisibility(View.GONE);
            // A member with role ROLE_NONE is shown as the creator; otherwise a non-zero status
            // adds a grey badge, for example status 1 gives "禁言中" and status 2 gives "已离开圈子",
            // while other non-zero values leave the badge text unchanged.
            if (userDetail.role == ROLE_NONE) {
                inviterName.setText("圈主");
                joinInfo.setText("创建了这个圈子");
            } else if (!(userDetail.status == 0)) {
                statusLabel.setVisibility(View.VISIBLE);
                statusLabel.setTextColor(getColor(R.color.darkgray));
                statusLabel.setBackground(getDrawable(R.drawable.bk_corner_3_color_bkgray));
                if (userDetail.status == 1)
                    statusLabel.setText("禁言中");
                if (userDetail.status == 2)
                    statusLabel.setText("已离开圈子");
            }
            if (userDetail.role != ROLE_NONE) {
                inviterName.setText(userDetail.inviter);
                // joinType 0 gives "创建了这个圈子", 1 "邀请加入圈子", 2 "使用密令邀请", and any other value an empty
                // text.
                joinInfo.setText(userDetail.joinType == 0 ? "创建了这个圈子" : userDetail.joinType == 1 ? "邀请加入圈子" : userDetail.joinType == 2 ? "使用密令邀请" : "");
                inviterName.setOnClickListener(new ClickListenerWrapper(new UserProfileAction(this, 3)));
            }

            // A member who has not joined gets a post load only when isGold; otherwise the empty
            // image and its hint replace the list.
            if (!userDetail.isJoined) {
                if (userDetail.isGold) {
                    AppData.loadingUser = userDetail;
                    PostApi.loadUserPosts(userDetail.channelId, Long.MAX_VALUE, userDetail.openId);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
            AppData.selectedUser = null;
        }
    }
}
