/*
 * Shows a user's profile for the openid intent extra and reacts to event-bus messages on the main
 * thread. onCreate binds views and sets CacheRegistry.needReload. onStart then registers with the
 * bus and requests /profile. The ProfileOk message reads the result from CacheRegistry.profiles,
 * lays out the screen by profile type and builds the content tabs once through setupTabs.
 * Replacing the avatar or background runs as a chain of messages: a permission check and picker, a
 * file-token request, an upload of CacheRegistry.tmpBitmap, a post of the ticket to an update
 * endpoint chosen by uploadType, and a fresh /profile request. State is shared through static
 * fields of CacheRegistry, PostState, AppState and FriendsState, and onDestroy removes this user's
 * cache entries.
 */
package com.melriza.socialname.UI.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Story.StoryActivity;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.Logger2;
import com.melriza.socialname.Utils.TabAdapter;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ProfileActionListener;
import com.melriza.socialname.Utils.ProfileActionListener2;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.ProfileCallback;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.ApiResultCallback;
import com.melriza.socialname.Utils.PicPagerAdapter;
import com.melriza.socialname.Utils.PageChangeDispatcher;
import com.melriza.socialname.Utils.OssUploadCallback;
import com.melriza.socialname.Utils.TabNavigator;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.ApiCallback3;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ProfileContentFragment;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.SelfContentTag;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;


public class ProfileActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set only when ProfileTmpBitmapOk starts an upload, and cleared by the success, failure or
     * ProfileOk handler that runs next; the ProfileOk handler checks for null before dismissing
     * it.
     */
    public Loading loadingPopup;
    /**
     * 1 for avatar and 2 for background, set by ChangeAvatar and ChangeBk before the picker opens
     * and read later by the UploadProfileTmpOk and ProfileTmpBitmapUpdate handlers, so it must
     * keep its value through the whole upload chain; any other value makes UploadProfileTmpOk post
     * nothing.
     */
    public int uploadType;
    public String openId;
    /**
     * Assigned only in the ProfileOk handler from CacheRegistry.profiles; setupTabs,
     * applyRestrictedLayout, setBlocked, showHarvestConfirm and the PickGondDe and UpdateGd
     * handlers read it, so they assume a ProfileOk has already been handled.
     */
    public UserProfile profileData;
    /**
     * Tab titles in page order; whether it is empty tells setupTabs whether the indicator and
     * pager have been built.
     */
    public ArrayList tabs;
    public CircleImageView avatarView;
    public View baseView;
    public TextView nameView;
    public TextView signView;
    public TextView doingContentView;
    public TextView doingUpdateView;
    public TextView gdValueView;
    public TextView gdgView;
    public ImageView bkImageView;
    public View iconEditView;
    public View editView;
    public MagicIndicator indicator;
    public ViewPager2 viewPager;
    public View friendOp1View;
    public View idCardView;
    public View backView;
    public TextView blockView;
    public TextView hasRealView;
    public TextView askView;
    public View viewAnswerView;
    public View friendOpView;
    public TextView commonLabelView;
    public RecyclerView commonFriendsList;
    public View divider3View;

    /**
     * Static helper that takes the activity as a parameter; the popup text depends on whether the
     * profile is type 1 or not, and confirming runs ProfileActionListener2 with code 9.
     */
    public static void showHarvestConfirm(ProfileActivity profileActivity) {
        String message = profileActivity.profileData.type == 1
                ? "\u6536\u83b7\u670b\u53cb\u4fee\u70bc\u7684\u529f\u5fb7"
                : "\u6536\u83b7\u4fee\u70bc\u7684\u529f\u5fb7";
        new AssertPopup(profileActivity, "\u6536\u83b7", message, "\u6536\u83b7", "\u53d6\u6d88", new ProfileActionListener2(profileActivity, 9)).showPopupWindow();
    }

    public final void setupTabs() {
        // ProfileOk arrives again after a reload, for example after an avatar upload, so a
        // non-empty title list means the indicator and pager already exist and are left as they
        // are.
        if (!this.tabs.isEmpty()) {
            return;
        }
        // Titles and pages are added under the same conditions and in the same order, so title i
        // names page i: first an optional pinned page when topNum is above zero, then the
        // all-content page, then one page per tag. With topNum 2 and tags [A, B] that gives four
        // titles and four pages; with topNum 0 it gives three.
        if (this.profileData.topNum > 0) {
            this.tabs.add("\u7f6e\u9876");
        }
        this.tabs.add("\u5168\u90e8");
        Iterator<SelfContentTag> it = this.profileData.tags.iterator();
        while (it.hasNext()) {
            this.tabs.add(it.next().name);
        }
        TabNavigator tabNavigator = new TabNavigator(this);
        tabNavigator.setAdapter(new TabAdapter(1, this));
        this.indicator.setNavigator(tabNavigator);
        ArrayList pages = new ArrayList();
        if (this.profileData.topNum > 0) {
            // The two built-in pages use fixed tag ids near Integer.MAX_VALUE instead of ids taken
            // from profileData.tags.
            pages.add(new ProfileContentFragment(this.openId, new SelfContentTag(Integer.MAX_VALUE - 2, "\u7f6e\u9876")));
        }
        pages.add(new ProfileContentFragment(this.openId, new SelfContentTag(Integer.MAX_VALUE - 1, "\u5168\u90e8")));
        Iterator<SelfContentTag> it2 = this.profileData.tags.iterator();
        while (it2.hasNext()) {
            pages.add(new ProfileContentFragment(this.openId, it2.next()));
        }
        this.viewPager.setAdapter(new PicPagerAdapter(this, pages));
        // Two page-change callbacks are registered, one bound to this activity and one to the
        // indicator, so page changes reach both.
        this.viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(7, this));
        this.viewPager.setOffscreenPageLimit(-1);
        this.viewPager.setEnabled(false);
        this.viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(5, this.indicator));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile);
        this.baseView = findViewById(R.id.base);
        this.bkImageView = findViewById(R.id.bk);
        this.avatarView = findViewById(R.id.avatar);
        this.nameView = findViewById(R.id.name);
        this.signView = findViewById(R.id.sign);
        this.editView = findViewById(R.id.edit);
        this.gdValueView = findViewById(R.id.gd_value);
        this.gdgView = findViewById(R.id.gdg);
        this.iconEditView = findViewById(R.id.icon_edit);
        this.doingContentView = findViewById(R.id.doing_content);
        this.doingUpdateView = findViewById(R.id.doing_update);
        this.indicator = findViewById(R.id.indicator);
        this.viewPager = findViewById(R.id.vp);
        this.friendOpView = findViewById(R.id.friendop);
        this.askView = findViewById(R.id.ask);
        this.viewAnswerView = findViewById(R.id.viewanswer);
        this.friendOp1View = findViewById(R.id.friendop1);
        this.backView = findViewById(R.id.back);
        this.blockView = findViewById(R.id.block);
        this.hasRealView = findViewById(R.id.has_real);
        this.idCardView = findViewById(R.id.idcard);
        // Hidden until a ProfileOk for type 0 shows it.
        this.idCardView.setVisibility(View.GONE);
        this.hasRealView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 4)));
        this.backView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 7)));
        this.commonLabelView = findViewById(R.id.common_lable);
        this.commonFriendsList = findViewById(R.id.cf_rv);
        this.divider3View = findViewById(R.id.div3);
        // Created empty here so that the first ProfileOk finds no tabs and setupTabs builds them.
        this.tabs = new ArrayList();
        this.openId = getIntent().getStringExtra("openid");
        // Makes onStart request the profile from the server for this screen.
        CacheRegistry.needReload = true;
        // Finishing from onCreate means this instance does not reach onStart, but onDestroy still
        // runs, so onDestroy has to cope with a null openId.
        if (this.openId == null) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
        // Drops this user's entries from the shared caches; the profile stays in
        // CacheRegistry.profiles only when it belongs to selfOpenId.
        if (this.openId != null) {
            CacheRegistry.cache.remove(this.openId);
            CacheRegistry.openedProfiles.remove(this.openId);
            if (!this.openId.equals(CacheRegistry.selfOpenId)) {
                CacheRegistry.profiles.remove(this.openId);
            }
        } else {
            HashMap<String, UserProfile> hashMap = CacheRegistry.profiles;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.type == EventType.ProfileOk) {
            // Reads the profile that the /profile request stored; if there is no entry for this
            // openId, the screen closes instead of drawing.
            UserProfile userProfile = CacheRegistry.profiles.get(this.openId);
            if (userProfile == null) {
                finish();
            } else {
                this.profileData = userProfile;
                // type 0: own profile
                if (this.profileData.type == 0) {
                    this.friendOpView.setVisibility(View.GONE);
                    this.commonLabelView.setVisibility(View.GONE);
                    this.commonFriendsList.setVisibility(View.GONE);
                    this.divider3View.setVisibility(View.GONE);
                    this.idCardView.setVisibility(View.VISIBLE);
                    this.idCardView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 9)));
                    if (this.profileData.hasReal) {
                        this.hasRealView.setVisibility(View.VISIBLE);
                    } else {
                        this.hasRealView.setVisibility(View.GONE);
                    }
                    // The background image comes from the bio field and the avatar from avatarUrl.
                    // The edit, background and avatar clicks here use codes 11, 0 and 0, which
                    // differ from the codes bound for type 1.
                    ImageLoader.load(this, this.bkImageView, this.profileData.bio);
                    ImageLoader.load(this, this.avatarView, this.profileData.avatarUrl);
                    this.iconEditView.setBackground(getDrawable(R.drawable.icon_edit));
                    this.editView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 11)));
                    this.bkImageView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 0)));
                    this.avatarView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 0)));
                    this.nameView.setText(this.profileData.userName);
                    this.gdValueView.setText("\u529f\u5fb7\uff1a" + this.profileData.gdValue);
                    this.gdValueView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 1)));
                    if (this.profileData.gdInfo != null) {
                        this.gdgView.setVisibility(View.VISIBLE);
                        // A matureTime earlier than the current time in milliseconds shows the
                        // ready text on the gold background; otherwise the label shows the
                        // formatted matureTime on the grey one. In this branch the label is
                        // clickable in both states.
                        if (this.profileData.gdInfo.matureTime < System.currentTimeMillis()) {
                            this.gdgView.setText("\u529f\u5fb7\u6210\u719f\uff0c\u53ef\u6536\u83b7");
                            this.gdgView.setTextColor(getColor(R.color.whitecontent));
                            this.gdgView.setBackground(getDrawable(R.drawable.bk_corner_left_100_color_bk_gold));
                        } else {
                            this.gdgView.setText("\u529f\u5fb7\u4fee\u70bc\u4e2d\uff0c" + Logger2.formatMatureTime(this.profileData.gdInfo.matureTime) + "\u6210\u719f");
                            this.gdgView.setTextColor(getColor(R.color.base_blue));
                            this.gdgView.setBackground(getDrawable(R.drawable.bk_corner_left_100_color_trans_gray));
                        }
                        this.gdgView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 1)));
                    } else {
                        this.gdgView.setVisibility(View.GONE);
                    }
                    // signature and status are expected to be non-null; an empty value shows the
                    // placeholder text, and an empty status also clears the update-time line.
                    if (this.profileData.signature.equals("")) {
                        this.signView.setText("\u672a\u7f16\u8f91");
                    } else {
                        this.signView.setText(this.profileData.signature);
                    }
                    if (this.profileData.status.equals("")) {
                        this.doingContentView.setText("\u672a\u7f16\u8f91");
                        this.doingUpdateView.setText("");
                    } else {
                        this.doingContentView.setText(this.profileData.status);
                        this.doingUpdateView.setText("\u66f4\u65b0\u4e8e " + Logger2.formatUpdateTime(this.profileData.statusUpdateTime));
                    }
                    setupTabs();
                }
                // type 1: a friend's profile
                if (this.profileData.type == 1) {
                    this.commonLabelView.setVisibility(View.VISIBLE);
                    this.commonFriendsList.setVisibility(View.VISIBLE);
                    this.divider3View.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.commonFriendsList.setLayoutManager(linearLayoutManager);
                    // Common friends appear in a horizontal list; the list hides when cfItems is
                    // empty, but the label still shows the count, for example 0.
                    this.commonFriendsList.setAdapter(new ItemAdapter(this, this.profileData.cfItems, 15));
                    if (this.profileData.hasReal) {
                        this.hasRealView.setVisibility(View.VISIBLE);
                    } else {
                        this.hasRealView.setVisibility(View.GONE);
                    }
                    if (this.profileData.cfItems.isEmpty()) {
                        this.commonFriendsList.setVisibility(View.GONE);
                    }
                    this.commonLabelView.setText("\u5171\u540c\u597d\u53cb " + this.profileData.cfItems.size() + "\u4f4d");
                    ImageLoader.load(this, this.bkImageView, this.profileData.bio);
                    ImageLoader.load(this, this.avatarView, this.profileData.avatarUrl);
                    // blocked decides whether the block marker shows; setBlocked later changes
                    // both the flag and the marker together.
                    if (this.profileData.blocked) {
                        this.blockView.setVisibility(View.VISIBLE);
                    } else {
                        this.blockView.setVisibility(View.GONE);
                    }
                    this.friendOpView.setVisibility(View.VISIBLE);
                    this.askView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 3)));
                    this.viewAnswerView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 3)));
                    this.friendOp1View.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 4)));
                    this.iconEditView.setBackground(getDrawable(R.drawable.icon_notice));
                    this.editView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 5)));
                    this.bkImageView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 6)));
                    this.avatarView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 5)));
                    this.nameView.setText(this.profileData.userName);
                    this.gdValueView.setText("\u529f\u5fb7\uff1a" + this.profileData.gdValue);
                    // Same maturity display as for type 0, except the label is only made clickable
                    // (code 7) in the ready state.
                    if (this.profileData.gdInfo != null) {
                        this.gdgView.setVisibility(View.VISIBLE);
                        if (this.profileData.gdInfo.matureTime < System.currentTimeMillis()) {
                            this.gdgView.setText("\u529f\u5fb7\u6210\u719f\uff0c\u53ef\u6536\u83b7");
                            this.gdgView.setTextColor(getColor(R.color.whitecontent));
                            this.gdgView.setBackground(getDrawable(R.drawable.bk_corner_left_100_color_bk_gold));
                            this.gdgView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 7)));
                        } else {
                            this.gdgView.setText("\u529f\u5fb7\u4fee\u70bc\u4e2d\uff0c" + Logger2.formatMatureTime(this.profileData.gdInfo.matureTime) + "\u6210\u719f");
                            this.gdgView.setTextColor(getColor(R.color.base_blue));
                            this.gdgView.setBackground(getDrawable(R.drawable.bk_corner_left_100_color_trans_gray));
                        }
                    } else {
                        this.gdgView.setVisibility(View.GONE);
                    }
                    if (this.profileData.signature.equals("")) {
                        this.signView.setText("\u672a\u7f16\u8f91");
                    } else {
                        this.signView.setText(this.profileData.signature);
                    }
                    if (this.profileData.status.equals("")) {
                        this.doingContentView.setText("\u672a\u7f16\u8f91");
                        this.doingUpdateView.setText("");
                    } else {
                        this.doingContentView.setText(this.profileData.status);
                        this.doingUpdateView.setText("\u66f4\u65b0\u4e8e " + Logger2.formatUpdateTime(this.profileData.statusUpdateTime));
                    }
                    setupTabs();
                }
                // Types 2 and 3 share the reduced layout and never call setupTabs, so no pages are
                // created for them.
                if (this.profileData.type == 2) {
                    applyRestrictedLayout();
                }
                if (this.profileData.type == 3) {
                    applyRestrictedLayout();
                }
            }
            // Closes any loading popup still open once a ProfileOk has been handled, whether or
            // not the profile was found.
            if (this.loadingPopup != null) {
                this.loadingPopup.dismiss();
                this.loadingPopup = null;
            }
        }
        if (messageEvent.type == EventType.ChangeAvatar) {
            // Records which image is being replaced before the permission check, because the
            // upload handlers read uploadType only after the picker returns.
            this.uploadType = 1;
            checkPermissionAndPick();
        }
        if (messageEvent.type == EventType.ChangeBk) {
            this.uploadType = 2;
            checkPermissionAndPick();
        }

        if (messageEvent.type == EventType.LoadStory) {
            // The message carries the string 0 on success, which opens StoryActivity; any other
            // text is shown as a toast.
            if (messageEvent.message.equals("0")) {
                Intent intent = new Intent();
                intent.setClass(this, StoryActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
            }
        }

        if (messageEvent.type == EventType.ViewAvatar) {
            // Builds a one-element path list from the cached profile, marks that path as selected
            // in PostState and posts ShowMultiPic. The lookup goes through CacheRegistry.profiles
            // rather than profileData, so the cache entry must still exist.
            String[] picPaths = new String[1];
            HashMap<String, UserProfile> profiles = CacheRegistry.profiles;
            picPaths[0] = profiles.get(this.openId).avatarUrl;
            PostState.picPaths = picPaths;
            PostState.selectedPic = profiles.get(this.openId).avatarUrl;
            this.openId.equals(CacheRegistry.selfOpenId);
            EventBusManager.getDefault().post(new MessageEvent(EventType.ShowMultiPic));
        }
        if (messageEvent.type == EventType.ViewBk) {
            // Same as ViewAvatar, but for the background image stored in bio.
            String[] picPaths = new String[1];
            HashMap<String, UserProfile> profiles = CacheRegistry.profiles;
            picPaths[0] = profiles.get(this.openId).bio;
            PostState.picPaths = picPaths;
            PostState.selectedPic = profiles.get(this.openId).bio;
            this.openId.equals(CacheRegistry.selfOpenId);
            EventBusManager.getDefault().post(new MessageEvent(EventType.ShowMultiPic));
        }

        if (messageEvent.type == EventType.ProfileTmpBitmapOk) {
            // Start of the upload chain: the loading popup stays up until a success or failure
            // message arrives, and the token request is given RequestProfileTmpOk and
            // RequestProfileTmpFail as its result events.
            this.loadingPopup = new Loading(this);
            this.loadingPopup.showPopupWindow();
            AlterUploader.requestFileToken(1, EventType.RequestProfileTmpOk, EventType.RequestProfileTmpFail);
        }
        if (messageEvent.type == EventType.RequestProfileTmpOk) {
            // Uploads CacheRegistry.tmpBitmap as a compressed JPEG under the first ticket in
            // AppState.tickets; UploadProfileTmpOk and UploadProfileTmpFail are passed as its
            // result events.
            AlterUploader.uploadPicture(AppState.tickets.get(0), AlterUploader.compressJpeg(CacheRegistry.tmpBitmap), EventType.UploadProfileTmpOk, EventType.UploadProfileTmpFail);
        }

        // A failure at any step of the chain, from the token request to the profile update, closes
        // the loading popup and shows the same busy message.
        if (messageEvent.type == EventType.RequestProfileTmpFail
                || messageEvent.type == EventType.UploadProfileTmpFail
                || messageEvent.type == EventType.ProfileTmpBitmapUpdateFail) {
            this.loadingPopup.dismiss();
            this.loadingPopup = null;
            Toast.makeText(this, "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
        if (messageEvent.type == EventType.NoticeFriendFail) {
            Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
        }
        if (messageEvent.type == EventType.NoticeFriendOk) {
            AlterUploader.sendLog(19);
            Toast.makeText(this, "\u5df2\u63d0\u9192", Toast.LENGTH_SHORT).show();
        }

        if (messageEvent.type == EventType.UploadProfileTmpOk) {
            if (this.uploadType == 1) {
                // The same first ticket is sent to the avatar or background endpoint chosen by
                // uploadType. Each endpoint uses its own callback class, but both are given
                // ProfileTmpBitmapUpdate and ProfileTmpBitmapUpdateFail as result events, and they
                // send log codes 9 and 10.
                HttpClient.post("/profile/update/avatar", LayoutUtils.mapOf("ticket", AppState.tickets.get(0)), new ApiResultCallback(0, EventType.ProfileTmpBitmapUpdate, EventType.ProfileTmpBitmapUpdateFail));
                AlterUploader.sendLog(9);
            }
            if (this.uploadType == 2) {
                HttpClient.post("/profile/update/bk", LayoutUtils.mapOf("ticket", AppState.tickets.get(0)), new OssUploadCallback(EventType.ProfileTmpBitmapUpdate, EventType.ProfileTmpBitmapUpdateFail));
                AlterUploader.sendLog(10);
            }
        }
        if (messageEvent.type == EventType.ProfileTmpBitmapUpdate) {
            this.loadingPopup.dismiss();
            this.loadingPopup = null;
            if (this.uploadType == 1) {
                // Only avatar changes make the home screen refresh, never background changes.
                PostState.refreshProfile = true;
                PostState.refreshProfile = true;
            }
            // Sends the same /profile request that onStart sends, so the updated image is drawn
            // when the next ProfileOk arrives.
            HttpClient.post("/profile", LayoutUtils.mapOf("openid", this.openId), new ProfileCallback(this.openId));
        }
        if (messageEvent.type == EventType.FriendRequestFailP) {
            Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
        }

        if (messageEvent.type == EventType.DelFriendOk) {
            // Marks the friends list for refresh before closing this screen.
            FriendsState.needRefresh = true;
            finish();
        }
        if (messageEvent.type == EventType.DelFriendFail) {
            Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
        }

        if (messageEvent.type == EventType.MakeAskOk) {
            AlterUploader.sendLog(24);
            Toast.makeText(this, "\u95ee\u9898\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
        }

        if (messageEvent.type == EventType.PickGondDe) {
            AlterUploader.sendLog(22);
            // The message text is the amount gained and is appended to the toast; /user/gd/update
            // is requested only when the viewed profile's openId equals selfOpenId.
            Toast.makeText(this, "\u529f\u5fb7+" + messageEvent.message, Toast.LENGTH_SHORT).show();
            if (this.profileData.openId.equals(CacheRegistry.selfOpenId)) {
                HttpClient.post("/user/gd/update", null, new ApiCallback3(9));
            }
        }
        if (messageEvent.type == EventType.PickGondDeFail) {
            // Shows the server's message when there is one, otherwise a fixed fallback text.
            if (!messageEvent.message.isEmpty()) {
                Toast.makeText(this, messageEvent.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "\u6536\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }

        // Redraws the counter and maturity label from profileData alone; nothing is fetched here.
        // A null gdInfo hides the maturity label, as in the ProfileOk path.
        if (messageEvent.type == EventType.UpdateGd) {
            this.gdValueView.setText("\u529f\u5fb7\uff1a" + this.profileData.gdValue);
            if (this.profileData.gdInfo == null) {
                this.gdgView.setVisibility(View.GONE);
                // UpdateGd is the last check in this handler, so returning here skips no other
                // event type.
                return;
            }
            this.gdgView.setVisibility(View.VISIBLE);
            if (this.profileData.gdInfo.matureTime < System.currentTimeMillis()) {
                this.gdgView.setText("\u529f\u5fb7\u6210\u719f\uff0c\u53ef\u6536\u83b7");
                this.gdgView.setTextColor(getColor(R.color.whitecontent));
                this.gdgView.setBackground(getDrawable(R.drawable.bk_corner_left_100_color_bk_gold));
            } else {
                this.gdgView.setText("\u529f\u5fb7\u4fee\u70bc\u4e2d\uff0c" + Logger2.formatMatureTime(this.profileData.gdInfo.matureTime) + "\u6210\u719f");
                this.gdgView.setTextColor(getColor(R.color.base_blue));
                this.gdgView.setBackground(getDrawable(R.drawable.bk_corner_left_100_color_trans_gray));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 20 is handled; a grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, and an empty result array counts as a denial.
        if (requestCode == 20) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                pickImage();
            } else {
                Toast.makeText(this, "\u83b7\u53d6\u6743\u9650\u5931\u8d25\uff0c\u8bf7\u624b\u52a8\u524d\u5f80\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering on every start and unregistering in onStop means events are received only
        // while the screen is visible.
        EventBusManager.getDefault().register(this);
        AppState.currentActivity = this;
        AppState.currentPage = 8;
        // The flag is cleared before the request, so later starts reuse the cached profile unless
        // something sets the flag again.
        if (CacheRegistry.needReload) {
            CacheRegistry.needReload = false;
            HttpClient.post("/profile", LayoutUtils.mapOf("openid", this.openId), new ProfileCallback(this.openId));
        }
        // Re-posts the event left in CacheRegistry.pendingEvent now that this activity is
        // registered, then clears it so it is delivered only once.
        if (CacheRegistry.pendingEvent != null) {
            EventBusManager.getDefault().post(new MessageEvent(CacheRegistry.pendingEvent));
            CacheRegistry.pendingEvent = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBusManager.getDefault().unregister(this);
    }

    public final void setBlocked(int op, String targetOpenId) {
        // op 1 means block and any other value means unblock. The local flag and marker change
        // immediately, before the /user/block request sends op as a string; for example, op 1
        // sends op=1.
        boolean block = true;
        if (op != 1) {
            block = false;
        }
        this.profileData.blocked = block;
        if (block) {
            this.blockView.setVisibility(View.VISIBLE);
        } else {
            this.blockView.setVisibility(View.GONE);
        }
        HashMap<String, String> params = LayoutUtils.mapOf("openid", targetOpenId);
        params.put("op", String.valueOf(op));
        HttpClient.post("/user/block", params, new ApiCallback3(8));
    }

    public final void pickImage() {
        // Opens the gallery picker limited to one image; the result goes to ProfileActionListener2
        // with code 8.
        PickerContext pickerContext = new PickerContext(this);
        PopupBuilder builder = new PopupBuilder(pickerContext);
        builder.openGallery();
        builder.setStyle(FriendsState.pickerStyle(this));
        builder.setImageEngine(AppConfig.imageEngine());
        builder.setMaxSelect(1);
        builder.forResult(new ProfileActionListener2(this, 8));
    }

    public final void checkPermissionAndPick() {
        // Without album permission, a rationale popup is shown first and its confirm action is
        // ProfileActionListener code 6; with permission, the picker opens at once.
        if (!FriendsState.hasAlbumPermission(this)) {
            new AssertPopup(this, "\u8bf7\u6c42\u6743\u9650", "\u9700\u8bbf\u95ee\u76f8\u518c\u6765\u9009\u62e9\u56fe\u7247\uff0c\u8bf7\u60a8\u6388\u4e88\u76f8\u518c\u8bbf\u95ee\u76f8\u5173\u6743\u9650", "\u597d\u7684", "\u7b97\u4e86", new ProfileActionListener(this, 6)).showPopupWindow();
        } else {
            pickImage();
        }
    }

    public final void applyRestrictedLayout() {
        // Hides editing, the friend actions, the tab pager and indicator, the counters, the
        // common-friend section and the verification marker.
        this.friendOpView.setVisibility(View.GONE);
        this.iconEditView.setVisibility(View.GONE);
        this.editView.setVisibility(View.GONE);
        this.viewPager.setVisibility(View.GONE);
        this.indicator.setVisibility(View.GONE);
        this.gdValueView.setVisibility(View.GONE);
        this.commonLabelView.setVisibility(View.GONE);
        this.commonFriendsList.setVisibility(View.GONE);
        this.divider3View.setVisibility(View.GONE);
        this.hasRealView.setVisibility(View.GONE);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) this.baseView.getLayoutParams();
        // Scroll flags of 0 keep the header from scrolling away, since no pager content is shown
        // below it.
        layoutParams.setScrollFlags(0);
        this.baseView.setLayoutParams(layoutParams);
        ImageLoader.load(this, this.bkImageView, this.profileData.bio);
        ImageLoader.load(this, this.avatarView, this.profileData.avatarUrl);
        // Image clicks here use codes 8 and 10 instead of the ones bound for types 0 and 1.
        this.bkImageView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener(this, 8)));
        this.avatarView.setOnClickListener(new ClickListenerWrapper(new ProfileActionListener2(this, 10)));
        this.nameView.setText(this.profileData.userName);
        this.gdgView.setVisibility(View.GONE);
        this.gdValueView.setVisibility(View.GONE);
        // Same empty-text handling as the other profile types.
        if (this.profileData.signature.equals("")) {
            this.signView.setText("\u672a\u7f16\u8f91");
        } else {
            this.signView.setText(this.profileData.signature);
        }
        if (this.profileData.status.equals("")) {
            this.doingContentView.setText("\u672a\u7f16\u8f91");
            this.doingUpdateView.setText("");
        } else {
            this.doingContentView.setText(this.profileData.status);
            this.doingUpdateView.setText("\u66f4\u65b0\u4e8e " + Logger2.formatUpdateTime(this.profileData.statusUpdateTime));
        }
    }
}
