/*
 * Runs the home screen. onCreate binds the views, sets up the friend-update and own-post lists,
 * and hooks clicks to numbered action wrappers. After that, work is driven by MessageEvents
 * delivered to onMessage, which is marked for the main thread and tests each event type in turn.
 * Most state lives in shared static holders: PostState, PicUploadState, AppState, CacheRegistry
 * and AppData. Publishing a post with pictures is an event chain: onStart requests upload tickets,
 * each ticket success uploads one picture, and the last success calls publishPost, whose result
 * updates the upload bar. The bus registration made in onCreate is released in onDestroy.
 */
package com.melriza.socialname.UI.Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.FriendUpdate.FriendUpdateActivity;
import com.melriza.socialname.UI.Friends.FriendsHomeActivity;
import com.melriza.socialname.UI.Play.PlayHome;
import com.melriza.socialname.UI.Post.EditPostActivity;
import com.melriza.socialname.UI.Post.EditTagActivity;
import com.melriza.socialname.UI.Post.PostActivity;
import com.melriza.socialname.UI.PostItem.PostItemActivity;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.UI.Setting.SettingActivity;
import com.melriza.socialname.UI.Splash.SpalshActivity;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.UI.Support.MultiPic.MultiPicActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.NoticePopup;
import com.melriza.socialname.UI.Support.PostAction.PostActionPopup;
import com.melriza.socialname.UI.Support.PostAction.PostReplyPopup;
import com.melriza.socialname.UI.Support.PostOption.PostOptionSheet;
import com.melriza.socialname.UI.Tag.UserTagActivity;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.ActivityClickAction;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.ClickAction;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendFilter;
import com.melriza.socialname.Utils.RefreshListener2;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.AppSettings;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.SpacingDecoration;
import com.melriza.socialname.Utils.AvatarCallback;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.ContextHolder;
import com.melriza.socialname.Utils.PicUploadState;
import com.melriza.socialname.Utils.ListDiffCallback;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.CodeResponseHandler;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.PopupConfig;
import com.melriza.socialname.Utils.AppHelper;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.PhotoContract;
import com.melriza.socialname.Utils.MultiCallback;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.FileUtils;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.ShowActionCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen activity that subscribes itself to the app event bus for its whole lifetime and
 * routes most navigation and popups through onMessage.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Index of the first picture to upload; the chain starts here when the upload tickets arrive.
     */
    public static final int START_INDEX = 0;
    /**
     * Path of the file handed to the camera by launchCamera. The MakeReal handler deletes that
     * file and then resets this field to null.
     */
    public String tempImagePath = null;
    public CircleImageView avatarView;
    public View uploadBar;
    public SNImageView uploadImage;
    public CircleProgressBar uploadProgress;
    public TextView uploadTitle;
    /**
     * Index of the picture being uploaded right now. The UploadPostPicSuccess handler compares it
     * with the last path index to decide whether to upload the next picture or publish.
     */
    public int uploadIndex;

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. launch takes the Uri of the file
     * the camera should fill.
     */
    public final ActivityResultLauncher<Uri> photoLauncher = registerForActivityResult(new PhotoContract(1), new MultiCallback(20, this));

    public View watchNumView;
    public View informNoticeView;
    public View msgNumView;
    public ImageView imgEmptyView;
    public ImageView meEmptyView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView friendsUpdateList;
    public TextView friendEmptyView;
    /**
     * Its items are replaced, together with PostState.friendUpdates, whenever a NoticeUpdate event
     * arrives.
     */
    public ItemAdapter friendsAdapter;

    public RecyclerView contentList;
    /**
     * Shares its list with PostState.myPosts, so posts appended to that list in place appear once
     * the LoadMeOk handler announces the inserted range.
     */
    public ContextHolder contentAdapter;
    public View askBox;
    public TextView newChannelLabel;
    public View askIcon;

    public View actionNoticeView;
    public TextView actionInfoText;
    public CircleImageView actionAvatar;

    public View channelIcon;
    public TextView newChannelLabelText;

    /**
     * Builds a file path from the app files directory and the current time in milliseconds, such
     * as <millis>_real.jpg, which makes repeated shots unlikely to collide. It wraps that file in
     * a content Uri through FileProvider. The authority is the package name plus ".fileprovider"
     * and must match a provider declared for the app.
     */
    public static void launchCamera(HomeActivity activity) {
        activity.tempImagePath = activity.getFilesDir().getAbsoluteFile() + "/" + System.currentTimeMillis() + "_real.jpg";
        File dest = new File(activity.tempImagePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", dest);
        activity.photoLauncher.launch(uri);
    }

    /**
     * Shows one of two bottom popups for the post whose id is pid: PostActionPopup when the post
     * allows actions, otherwise PostReplyPopup. Both are built with the same settings, destroyed
     * on dismiss and not draggable. pid must be a key in PostState.posts.
     */
    public static void showPostMenu(BaseActivity activity, long pid) {
        PostData post = PostState.posts.get(pid);
        if (post.allowAction) {
            PopupBuilder popupBuilder = new PopupBuilder(activity, 8);
            popupBuilder.isDestroyOnDismiss(true);
            popupBuilder.enableDrag(false);
            var popup = new PostActionPopup(activity, pid);
            popup.popupInfo = (PopupConfig) popupBuilder.config;
            popup.show();
        } else {
            PopupBuilder popupBuilder = new PopupBuilder(activity, 8);
            popupBuilder.isDestroyOnDismiss(true);
            popupBuilder.enableDrag(false);
            var popup = new PostReplyPopup(activity, pid);
            popup.popupInfo = (PopupConfig) popupBuilder.config;
            popup.show();
        }
    }

    /**
     * Keeps the same profile from being opened twice. The openid is recorded in
     * CacheRegistry.openedProfiles before ProfileActivity starts. A second request for an openid
     * already in that set only shows a toast. In this file, logout is the only place that empties
     * the set.
     */
    public final void openProfile(String openid) {
        if (CacheRegistry.openedProfiles.contains(openid)) {
            Toast.makeText(this, "已打开他的主页", Toast.LENGTH_SHORT).show();
            return;
        }
        CacheRegistry.openedProfiles.add(openid);
        Intent intent = new Intent();
        intent.putExtra("openid", openid);
        intent.setClass(HomeActivity.this, ProfileActivity.class);
        HomeActivity.this.startActivity(intent);
    }

    /**
     * Uploads one picture for the post being published; the next picture is only started from the
     * UploadPostPicSuccess handler, so uploads run strictly one at a time. Ticket i is paired with
     * path i, so AppState.tickets must hold at least as many entries as were requested in
     * onStart.
     */
    public final void uploadPostPic(int i) {
        // Cover path: a single picture, so the bar jumps straight to 100. The bytes come from
        // compressing the cover bitmap, with the file at path i as fallback.
        if (PicUploadState.coverBitmap != null) {
            uploadIndex = i;
            uploadProgress.setProgress(100);
            uploadImage.setImageBitmap(PicUploadState.coverBitmap);
            uploadImage.requestLayout();
            byte[] pic_bytes = AlterUploader.compressJpeg(PicUploadState.coverBitmap);
            if (pic_bytes == null || pic_bytes.length == 0) {
                pic_bytes = FileUtils.readBytes(PicUploadState.imagePaths.get(i));
            }
            // Only ticket i is used here, so onStart requests exactly one ticket when a cover
            // bitmap is set.
            AlterUploader.uploadPicture(AppState.tickets.get(i), pic_bytes, EventType.UploadPostPicSuccess, EventType.UploadPostPicFail);
        } else {
            uploadIndex = i;
            // Progress is the share of pictures started so far. With 4 paths and i = 1, 100 * 2 /
            // 4 gives 50; the last picture, i = 3, gives 100.
            uploadProgress.setProgress((int) (100f * ((float) (i + 1)) / ((float) PicUploadState.imagePaths.size())));

            // Preview and byte caches are both keyed by the picture's path. An empty or missing
            // cached byte array falls back to reading the file itself.
            uploadImage.setImageBitmap(PicUploadState.bitmaps.get(PicUploadState.imagePaths.get(i)));
            uploadImage.requestLayout();

            // 上传云端
            byte[] pic_bytes = PicUploadState.bitmapBytes.get(PicUploadState.imagePaths.get(i));
            if (pic_bytes == null || pic_bytes.length == 0) {
                pic_bytes = FileUtils.readBytes(PicUploadState.imagePaths.get(i));
            }
            AlterUploader.uploadPicture(AppState.tickets.get(i), pic_bytes, EventType.UploadPostPicSuccess, EventType.UploadPostPicFail);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        avatarView = this.findViewById(R.id.avatar);

        uploadBar = this.findViewById(R.id.upload_bar);
        uploadImage = this.findViewById(R.id.upload_img);
        uploadProgress = this.findViewById(R.id.upload_progress);
        uploadTitle = this.findViewById(R.id.upload_title);
        // The upload bar stays hidden until onStart finds a background upload pending.
        uploadBar.setVisibility(View.GONE);

        avatarView.setOnClickListener(new ClickListenerWrapper(new ActivityClickAction(this, 3)));

        var noticeBtn = findViewById(R.id.notice);
        noticeBtn.setOnClickListener(new ClickListenerWrapper(new ClickAction(this, 3)));

        var watchBtn = findViewById(R.id.watch);
        watchBtn.setOnClickListener(new ClickListenerWrapper(new ActivityClickAction(this, 4)));
        watchNumView = this.findViewById(R.id.watchnum);
        watchNumView.setVisibility(View.GONE);
        informNoticeView = this.findViewById(R.id.informnotice);
        informNoticeView.setVisibility(View.GONE);
        var msgBtn = findViewById(R.id.msg);
        msgBtn.setOnClickListener(new ClickListenerWrapper(new ClickAction(this, 4)));
        msgNumView = this.findViewById(R.id.msgnum);
        msgNumView.setVisibility(View.GONE);

        var realBtn = (FloatingActionButton)findViewById(R.id.btn_make);
        realBtn.setOnClickListener(new ClickListenerWrapper(new ActivityClickAction(this, 5)));

        // 创建 real
        var cameraBtn = findViewById(R.id.btn_make_real);
        cameraBtn.setOnClickListener(new ClickListenerWrapper(new ActivityClickAction(this, 6)));

        meEmptyView = this.findViewById(R.id.me_empty);
        imgEmptyView = this.findViewById(R.id.img_empty);

        refreshLayout = this.findViewById(R.id.home_body);
        // Refresh and load-more get separate RefreshListener2 instances. Both spinners are stopped
        // by the HttpFail and LoadMeOk handlers.
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
        refreshLayout.setOnLoadMoreListener(new RefreshListener2(this));
        friendsUpdateList = this.findViewById(R.id.friendsupdate);
        friendEmptyView = (TextView)this.findViewById(R.id.friend_empty);
        friendEmptyView.setOnClickListener(new ClickListenerWrapper(new ClickAction(this, 5)));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        friendsUpdateList.setLayoutManager(layoutManager1);
        // The friend strip starts on the shared PostState.friendUpdates list. NoticeUpdate later
        // swaps both the adapter's list and that field to the same new list.
        friendsAdapter = new ItemAdapter(this, PostState.friendUpdates, 10);
        // The same 10dp spacing is applied between the horizontal friend items.
        int space = (int)getResources().getDimension(R.dimen.dp_10);
        friendsUpdateList.addItemDecoration(new SpacingDecoration(space));
        friendsUpdateList.setAdapter(friendsAdapter);
        friendEmptyView.setVisibility(View.GONE);


        contentList = this.findViewById(R.id.content);
        askBox = this.findViewById(R.id.askbox);
        newChannelLabelText = this.findViewById(R.id.lable_newask);
        askIcon = this.findViewById(R.id.icon_askbox);

        actionNoticeView = this.findViewById(R.id.action_notice);
        actionInfoText = actionNoticeView.findViewById(R.id.info);
        actionAvatar = actionNoticeView.findViewById(R.id.action_avatar);
        actionNoticeView.setVisibility(View.GONE);
        actionNoticeView.setOnClickListener(new ClickListenerWrapper(new ActivityClickAction(this, 0)));

        askBox.setOnClickListener(new ClickListenerWrapper(new ClickAction(this, 0)));



        var channelBox = this.findViewById(R.id.channel);
        channelBox.setOnClickListener(new ClickListenerWrapper(new ActivityClickAction(this, 1)));
        channelIcon = this.findViewById(R.id.icon_channel);
        newChannelLabel = this.findViewById(R.id.lable_newchannel);

        meEmptyView.setVisibility(View.GONE);
        imgEmptyView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        contentList.setLayoutManager(layoutManager);
        // The adapter starts on the very list held in PostState.myPosts rather than a copy.
        contentAdapter = new ContextHolder(this, PostState.myPosts);
        contentList.setAdapter(contentAdapter);

        // Attaches the adapter's load-more helper to the content list so scrolling can trigger
        // loading further posts.
        contentAdapter.loadMore.attach(contentList, 10);

        // Registration comes before the token check and the profile request, so answers posted as
        // events can already reach onMessage. onDestroy undoes it, and that also runs after the
        // finish() below.
        EventBusManager.getDefault().register(this);

        String token = AppState.token;

        // Without a stored token the screen hands over to the splash screen and closes itself.
        // Otherwise it fetches the user's own profile, keyed by the openid "me".
        if(null == token || token.isEmpty()){
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, SpalshActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, 0);
            finish();
        } else {
            var ps = LayoutUtils.mapOf("openid", "me");
            HttpClient.request("/profile", ps, new AvatarCallback(27));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Each type is tested in its own if, not an else chain, so the method keeps evaluating the
        // remaining checks even after a handler has called finish().
        if (event.type == EventType.RestartApp) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, SpalshActivity.class);
            startActivity(intent);
            finish();
        }

        if (event.type == EventType.UserInfoOk) {
            // The user's own profile is read from the cache under CacheRegistry.selfOpenId, and
            // its avatar is loaded into the top-left avatar view.
            var myinfo = CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
            var img_url = myinfo.avatarUrl;
            ImageLoader.load(this, avatarView, img_url);
        }
        if (event.type == EventType.UserInfoFail) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, SpalshActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, 0);
            finish();
        }
        // Builds the channel label from two counters. New posts are capped at "10+" from 10 up,
        // interactions at "100+" from 100 up. For example, 12 posts and 3 interactions give
        // "10+新动态 , 3条新互动". With 0 posts, only the interaction part is shown, without the
        // separator.
        if (event.type == EventType.NoticeUpdate) {
            if (0 < PostState.newPostCount || 0 < PostState.newInteractCount) {
                int freshPostNum = PostState.newPostCount;
                int freshInterectNum = PostState.newInteractCount;
                StringBuilder sb = new StringBuilder();
                if (0 < PostState.newPostCount) {
                    if (freshPostNum >= 10) {
                        sb.append("10+");
                    } else {
                        sb.append(freshPostNum);
                    }
                    sb.append("新动态");
                }
                if (0 < PostState.newInteractCount) {
                    if (PostState.newPostCount > 0) {
                        sb.append(" , ");
                    }
                    if (freshInterectNum >= 100) {
                        sb.append("100+");
                    } else {
                        sb.append(freshInterectNum);
                    }
                    sb.append("条新互动");
                }
                newChannelLabel.setText(sb.toString());
                YoYo.with(Techniques.RotateIn).duration(750).repeat(0).playOn(channelIcon);
            } else {
                newChannelLabel.setText("");
            }
            // The watch, inform and message badges are only made visible here; this handler never
            // hides them again.
            if (0 < PostState.watchCount) {
                watchNumView.setVisibility(View.VISIBLE);
            }
            if (0 < PostState.informCount) {
                informNoticeView.setVisibility(View.VISIBLE);
            }
            // Shows the interaction notice with its count and the avatar URL held in
            // PostState.actionAvatar.
            if (0 < PostState.actionCount) {
                var num = PostState.actionCount;
                var img_url = PostState.actionAvatar;
                actionNoticeView.setVisibility(View.VISIBLE);
                actionInfoText.setText(num + "条新互动");
                ImageLoader.load(this, actionAvatar, img_url);
            }
            // The ask label is filled only while there are pending questions and is cleared
            // otherwise. The ask icon bounces each time a count is present.
            if (0 < PostState.askCount) {
                var num = PostState.askCount;
                newChannelLabelText.setText("有" + num + "条新的提问");
                YoYo.with(Techniques.Bounce).duration(750).repeat(2).playOn(askIcon);
            } else {
                newChannelLabelText.setText("");
            }
            if (0 < PostState.msgCount) {
                msgNumView.setVisibility(View.VISIBLE);
            }
            // With no friends, the empty hint is shown, but the list is still replaced. The diff
            // is computed against the old items before the adapter is switched, then dispatched
            // afterwards, so the change notifications already find the new list in place.
            if (0 == PostState.friendCount) {
                friendEmptyView.setVisibility(View.VISIBLE);
                var oldItems = friendsAdapter.items;
                var newItems = PostState.recentFriendsUpdates;
                var result = AppSettings.calculateDiff(new ListDiffCallback(oldItems, newItems, 5));
                friendsAdapter.items = newItems;
                PostState.friendUpdates = newItems;
                result.dispatchUpdatesTo(friendsAdapter);
            } else {
                friendEmptyView.setVisibility(View.GONE);
                // When friends exist but there are no recent updates, the strip is hidden rather
                // than emptied, and its previous items stay in the adapter.
                if (PostState.recentFriendsUpdates.isEmpty()) {
                    friendsUpdateList.setVisibility(View.GONE);
                } else {
                    friendsUpdateList.setVisibility(View.VISIBLE);
                    var oldItems = friendsAdapter.items;
                    var newItems = PostState.recentFriendsUpdates;
                    var result = AppSettings.calculateDiff(new ListDiffCallback(oldItems, newItems, 5));
                    friendsAdapter.items = newItems;
                    PostState.friendUpdates = newItems;
                    result.dispatchUpdatesTo(friendsAdapter);
                    // Jumps back to the first item when any recent update passes FriendFilter, so
                    // fresh entries at the start of the strip come into view.
                    boolean hasUpdate = PostState.recentFriendsUpdates.stream().anyMatch(new FriendFilter(this, 0));
                    if (hasUpdate) {
                        friendsUpdateList.scrollToPosition(0);
                    }
                }

            }
        }
        // Stops both spinners on any request failure, so a failed refresh or load-more does not
        // leave them turning.
        if (event.type == EventType.HttpFail) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Deletes the camera file recorded by launchCamera, logging whether deletion succeeded,
        // clears the path, and opens the post editor.
        if (event.type == EventType.MakeReal) {
            String tempimg = tempImagePath;
            File file = new File(tempimg);
            if (file.exists() && file.isFile()) {
                boolean removeTemp = file.delete();
                Logger2.log("delete " + tempimg + "," + removeTemp);
            }
            tempImagePath = null;
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, PostActivity.class);
            startActivity(intent);
        }

        if (event.type == EventType.ShowProfile) {
            // For ShowProfile the event data carries the openid of the profile to open.
            String openid = event.data;
            openProfile(openid);
        }

        if (event.type == EventType.HomeMenuProfile) {
            // The menu's profile entry opens the signed-in user's own profile through the same
            // duplicate guard.
            String openid = CacheRegistry.selfOpenId;
            openProfile(openid);
        }
        if (event.type == EventType.HomeMenuSetting) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, SettingActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.HomeMenuFriend) {
            // The flag is set before FriendsHomeActivity starts so that screen reloads its data.
            // The OpenFriends handler below opens the same screen without setting it.
            FriendsState.needRefresh = true;
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, FriendsHomeActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.HomeMenuPlay) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, PlayHome.class);
            startActivity(intent);
        }
        if (event.type == EventType.ShowNewPost) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, FriendUpdateActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.RefrashHomeMe) {
            // Goes through reloadFeed, so the answer arrives as LoadMeOk and takes the full-reload
            // branch.
            reloadFeed();
        }
        if (event.type == EventType.LoadMeOk) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Unless isRefreshing() is true or a full reload was requested, new posts have already been
            // appended to PostState.myPosts in place, and only the added range is announced. With
            // loadedCount 20 and 30 posts now held, 10 items are inserted at position 20; nothing
            // is announced if the size did not grow.
            if (!refreshLayout.isRefreshing() && !PostState.reloadMe && !PostState.myPosts.isEmpty()) {
                int start_index = PostState.myPosts.size();
                int end_index = PostState.loadedCount;
                if (start_index > end_index) {
                    contentAdapter.notifyItemRangeInserted(end_index, start_index - end_index);
                }
            } else {
                // Full reload path: the fresh list from reloadFeed replaces the old one wholesale and
                // is shown from its start (the diff alone keeps the old top row in view, so rows
                // inserted above it, a new post among them, would stay above the screen).
                PostState.loadingMe = false;
                PostState.reloadMe = false;
                var oldItems = contentAdapter.items;
                var newItems = PostState.newMyPosts;
                // The diff compares what is on screen with the list reloadFeed collected. The
                // adapter's list and PostState.myPosts are then both pointed at that new list
                // before the updates are dispatched.
                var result = AppSettings.calculateDiff(new ListDiffCallback(oldItems, newItems, 6));
                contentAdapter.items = newItems;
                PostState.myPosts = newItems;
                result.dispatchUpdatesTo(contentAdapter);
                contentList.scrollToPosition(0);
            }

            // An empty feed shows the two placeholder views, and the text placeholder gets its
            // click action. A non-empty feed hides them again.
            if (PostState.myPosts.isEmpty()) {
                meEmptyView.setVisibility(View.VISIBLE);
                imgEmptyView.setVisibility(View.VISIBLE);
                meEmptyView.setOnClickListener(new ClickListenerWrapper(new ClickAction(this, 1)));
            } else {
                meEmptyView.setVisibility(View.GONE);
                imgEmptyView.setVisibility(View.GONE);
            }
        }
        if (event.type == EventType.OpenPost) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, PostActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.ShowActionSheet) {
            // The event data holds the post id as a decimal string; Long.parseLong throws
            // NumberFormatException on anything else.
            String post_id = event.data;
            long pid = Long.parseLong(post_id);
            // The stored "firstaction" flag decides what comes first. When it reads "1", the
            // action menu opens at once. Otherwise a notice popup is shown, and its
            // ShowActionCallback keeps the pid for the next step. Both are attached to whichever
            // activity AppState.currentActivity names, not necessarily this one.
            String first_action = AlterUploader.getSharedString(AppState.currentActivity, "firstaction");
            if (first_action.equals("1")) {
                HomeActivity.showPostMenu(AppState.currentActivity, pid);
            } else {
                NoticePopup popup = new NoticePopup(AppState.currentActivity, "提示", "私名是个人社交工具，你的评论和点赞只有对方可见。", new ShowActionCallback(this, pid));
                popup.showPopupWindow();
            }
        }
        if (event.type == EventType.ShowOptionSheet) {
            String new_pid = event.data;
            long pid = Long.parseLong(new_pid);
            BaseActivity activity = AppState.currentActivity;
            PopupBuilder popupBuilder = new PopupBuilder(activity, 8);
            popupBuilder.isDestroyOnDismiss(true);
            popupBuilder.enableDrag(false);
            var popup = new PostOptionSheet(activity, pid);
            popup.popupInfo = (PopupConfig) popupBuilder.config;
            // Kept in PostDraftState so the EditPost and EditPostTag handlers can dismiss this
            // sheet before opening their editor.
            PostDraftState.currentPopup = popup;
            popup.show();
        }
        if (event.type == EventType.EditPost) {
            PostDraftState.dismissActivePopup();
            Intent intent = new Intent();
            intent.setClass(this, EditPostActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.EditPostTag) {
            PostDraftState.dismissActivePopup();
            Intent intent = new Intent();
            intent.setClass(this, EditTagActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.ShowUserTag) {
            Intent intent = new Intent();
            intent.setClass(this, UserTagActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.ShowMultiPic) {
            // This return leaves onMessage entirely. The checks after it are skipped, which has no
            // effect because the event type is already known to be ShowMultiPic.
            if (PostState.picPaths == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, MultiPicActivity.class);
            startActivity(intent);
        }

        if (event.type == EventType.OpenFriends) {
            Intent intent = new Intent();
            intent.setClass(this, FriendsHomeActivity.class);
            startActivity(intent);
        }
        if (event.type == EventType.RequestPostPicTicketsOk) {
            // Tickets are ready, so the one-by-one upload starts with the first picture.
            uploadPostPic(START_INDEX);
        }
        if (event.type == EventType.UploadPostPicSuccess) {
            // A cover upload is a single picture, so its success publishes at once. Otherwise,
            // with 3 paths, success at index 2 publishes, while success at index 0 or 1 uploads
            // the next picture.
            if (PicUploadState.coverBitmap != null) {
                publishPost();
            } else {
                if (uploadIndex == PicUploadState.imagePaths.size() - 1) {
                    publishPost();
                } else {
                    uploadPostPic(uploadIndex + 1);
                }
            }
        }
        if (event.type == EventType.UploadPostPicFail || event.type == EventType.RequestPostPicTicketsFail) {
            // A failed picture or ticket request is turned into the post failure event, so one
            // handler clears the upload state and hides the bar.
            EventBusManager.getDefault().post(new MessageEvent(EventType.PostWithPicMakeFAIL));
        }
        // The upload state is cleared and the bar reads as published. A CountdownPoller is then
        // started with this activity and the given timings.
        if (event.type == EventType.PostWithPicMakeOk) {
            PicUploadState.clear();
            uploadTitle.setText("已发布，即将刷新");
            new CountdownPoller(this, 1000, 1000, 5).start();
        }
        if (event.type == EventType.PostWithPicMakeFAIL) {
            // On failure, the upload state is cleared and the bar hidden, so the next start of
            // this screen does not reuse pictures from the failed post.
            PicUploadState.clear();
            uploadBar.setVisibility(View.GONE);
            Toast.makeText(this, "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        if (event.type == EventType.LogOut) {
            // Logging out needs confirmation in a popup first; its confirm button is wired to
            // ClickAction(this, 2).
            AssertPopup popup = new AssertPopup(this, "退出登录", "确定退出吗？", "退出", "取消", new ClickAction(this, 2));
            popup.showPopupWindow();
        }

        if (event.type == EventType.Unregister) {
            // Unregistering also needs confirmation first. Once the server accepts it,
            // UnregRequestOk runs the same logout as a normal sign-out.
            AssertPopup popup = new AssertPopup(this, "注销账号", "账号注销后，15天内重新登录将取消注销。超过15天未登录将清空账号信息。", "注销", "取消", new ActivityClickAction(this, 2));
            popup.showPopupWindow();
        }

        if (event.type == EventType.UnregRequestOk) {
            logout();
        }

        if (event.type == EventType.LoadPostItem) {
            // A post already held in PostDraftState skips the request and goes straight to
            // LoadPostItemDone. Otherwise it is fetched from "/post/item" by the stored openid and
            // pid.
            if (PostDraftState.currentPost != null) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.LoadPostItemDone));
            } else {
                var openid = PostDraftState.openid;
                var pid = PostDraftState.pid;
                var ps = LayoutUtils.mapOf("openid", openid);
                ps.put("pid", String.valueOf(pid));
                HttpClient.request("/post/item", ps, new CodeResponseHandler(8));
            }
        }

        if (event.type == EventType.LoadPostItemDone) {
            // Opens the post screen only if loading left a post in PostDraftState, and shows a
            // load-failure toast otherwise.
            if (PostDraftState.currentPost != null) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, PostItemActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Marks this activity as the current one on every start, so popups raised from events are
        // attached to it while it is in front.
        AppState.currentActivity = this;
        AppState.currentPage = 12;

        // Notice counters are requested on every start; their answer is what feeds the
        // NoticeUpdate handling above.
        HttpClient.request("/user/notice", null, new AppHelper(28));

        // The profile-refresh flag is consumed once: it is cleared before the request is sent.
        if (PostState.refreshProfile) {
            PostState.refreshProfile = false;
            var ps1 = LayoutUtils.mapOf("openid", "me");
            HttpClient.request("/profile", ps1, new AvatarCallback(27));
        }
        // A pending background post shows the bar at 1% and asks for upload tickets: one for a
        // cover bitmap, otherwise one per image path. This matches the ticket index each
        // uploadPostPic call reads.
        if (PostState.uploadInBackground) {
            uploadBar.setVisibility(View.VISIBLE);
            uploadProgress.setProgress(1);
            uploadTitle.setText("发布中");
            if (PicUploadState.coverBitmap != null) {
                AlterUploader.requestFileToken(1, EventType.RequestPostPicTicketsOk, EventType.RequestPostPicTicketsFail);
            } else {
                AlterUploader.requestFileToken(PicUploadState.imagePaths.size(), EventType.RequestPostPicTicketsOk, EventType.RequestPostPicTicketsFail);
            }
        }
        // Reload when nothing is loaded yet or a reload was flagged; the reload's answer shows the
        // fresh list from its start.
        if (PostState.myPosts.isEmpty() || PostState.reloadMe) {
            contentList.scrollToPosition(0);
            reloadFeed();
        }
    }

    /**
     * Sends the post once all pictures are uploaded. The cover is set to null first, so a later
     * success event in the same chain is not treated as a cover upload. The tag id falls back to 0
     * and the channel value to an empty string when missing.
     */
    public final void publishPost() {
        if (PicUploadState.coverBitmap != null) {
            PicUploadState.coverBitmap = null;

            long selftag = PicUploadState.selectedTag != null ? PicUploadState.selectedTag.id : 0;
            String content = PicUploadState.content;
            String from_channel = AppState.token != null ? AppState.token : "";
            AlterUploader.makePost(content, 1, selftag, from_channel, 1, EventType.PostWithPicMakeOk, EventType.PostWithPicMakeFAIL);

        } else {
            // 发布post
            long pid = PicUploadState.selectedTag != null ? PicUploadState.selectedTag.id : 0;
            // Here pid holds the selected tag's id, or 0. The picture count passed on is the
            // number of image paths, against a fixed 1 on the cover path.
            int num = PicUploadState.imagePaths.size();
            String text = PicUploadState.content;
            String from_channel = AppState.token != null ? AppState.token : "";
            AlterUploader.makePost(text, num, pid, from_channel, 0, EventType.PostWithPicMakeOk, EventType.PostWithPicMakeFAIL);
        }
    }

    /**
     * Empties the in-memory post and profile caches, the opened-profile guard and the AppData
     * holders. The token is cleared both in memory and in the stored "token" string, so the next
     * launch also starts without a token. Finally the splash screen opens and this activity
     * finishes.
     */
    public final void logout() {
        PostState.posts.clear();
        PostState.myPosts.clear();
        PostState.postCache.clear();
        PostState.friendUpdates.clear();
        CacheRegistry.profiles.clear();
        CacheRegistry.cache.clear();
        CacheRegistry.openedProfiles.clear();
        AppState.token = "";
        AppData.channels = null;
        AppData.currentChannel = null;
        AppData.selectedUser = null;
        AppData.homePosts.clear();
        AppData.reactTypeMap = null;
        AppData.pendingPost = null;
        AppData.myChannels.clear();
        AlterUploader.saveString(this, "token", "");
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, SpalshActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fadein, 0);
    }

    /**
     * Sets both flags and a fresh newMyPosts list before the load starts. This way the LoadMeOk
     * answer takes the full-reload branch and diffs the screen against the newly collected posts.
     */
    public final void reloadFeed() {
        PostState.reloadMe = true;
        PostState.loadingMe = true;
        PostState.newMyPosts = new ArrayList<>();
        AlterUploader.loadMyPosts();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreate, so no further events reach this finished
        // activity.
        EventBusManager.getDefault().unregister(this);
    }

}
