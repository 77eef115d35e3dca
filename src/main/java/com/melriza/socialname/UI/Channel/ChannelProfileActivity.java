/*
 * Shows the profile screen of the channel held in AppData.currentGroup: name, info, notice,
 * creator, the user's own nickname and avatar, anonymity description, member count and a switch
 * bound to the group's shareable flag. onCreate finds the views, attaches click handlers whose
 * integer codes pick the action, fills everything from currentGroup, and shows the edit buttons
 * only for the role ROLE_OWNER_NONE. onStart refreshes the notice and applies a pending nickname
 * or avatar change once. onMessage handles bus events only while this activity is
 * AppState.currentActivity: a secret load opens one of three sheets, a secret creation closes its
 * sheet and reloads channel info, and an anonymity change updates the description from
 * HttpClient.anonOptions.
 */
package com.melriza.socialname.UI.Channel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.suke.widget.SwitchButton;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.CreateCreatorSecretSheet;
import com.melriza.socialname.UI.Support.CreateNormalSecretSheet;
import com.melriza.socialname.UI.Support.ShowChannelSecretSheet;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AvatarHolder;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.ChannelProfileActionHandler;
import com.melriza.socialname.Utils.ChannelProfileActions;
import com.melriza.socialname.Utils.ChannelUseResponseHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ItemModel;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.PopupConfig;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelProfileActivity extends BaseActivity {

    public TextView profileInfoLabel;
    public TextView profileInfoContent;
    public TextView noticeContent;
    public TextView noticeEditButton;
    public CircleImageView creatorAvatar;
    public TextView creatorNickname;
    public TextView memberCount;
    public CircleImageView myAvatar;
    public TextView myNickname;
    public TextView anonContent;
    public TextView anonEditButton;
    public SwitchButton muteSwitch;
    /**
     * Read by onMessage when a ChannelSecLoad event arrives with no AppData.secretInfo: a create
     * sheet opens only while this is true, and it is reset to false before the sheet is built so a
     * later load does not open another one.
     */
    public boolean secretSheetPending = false;
    /**
     * Compared with ChannelInfo.role; a match shows the notice and anonymity edit buttons and
     * picks the creator variant of the secret sheet.
     */
    public static final int ROLE_OWNER_NONE = 0;

    /**
     * Posts the current group id as "value" to /channel/exit and finishes the given activity at
     * once, without waiting for the reply; the reply goes to ChannelUseResponseHandler with code
     * 23.
     */
    public static void exitChannel(ChannelProfileActivity activity) {
        long channelId = AppData.currentGroup.groupId;
        Map<String, String> params = new HashMap<>();
        params.put("value", String.valueOf(channelId));
        HttpClient.post("/channel/exit", params, new ChannelUseResponseHandler(23));
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_profile);

        // The info, notice, creator, mypf and anon rows reuse child ids such as content, edit,
        // avatar and nickname, so each child is looked up inside its row container rather than on
        // the whole layout.
        profileInfoLabel = findViewById(R.id.info).findViewById(R.id.lable);
        profileInfoContent = findViewById(R.id.info).findViewById(R.id.content);
        noticeContent = findViewById(R.id.notice).findViewById(R.id.content);
        // The integer given to ChannelProfileActions or ChannelProfileActionHandler selects which
        // action the shared class runs; the notice row and its edit button both pass 2 but to
        // different classes.
        findViewById(R.id.notice).setOnClickListener(new ClickListenerWrapper(new ChannelProfileActions(this, 2)));
        noticeEditButton = findViewById(R.id.notice).findViewById(R.id.edit);
        noticeEditButton.setOnClickListener(new ClickListenerWrapper(new ChannelProfileActionHandler(this, 2)));
        creatorAvatar = findViewById(R.id.creator).findViewById(R.id.avatar);
        creatorNickname = findViewById(R.id.creator).findViewById(R.id.nickname);
        memberCount = findViewById(R.id.info).findViewById(R.id.membernum);
        findViewById(R.id.creator).setOnClickListener(new ClickListenerWrapper(new ChannelProfileActions(this, 3)));
        myAvatar = findViewById(R.id.mypf).findViewById(R.id.avatar);
        myNickname = findViewById(R.id.mypf).findViewById(R.id.nickname);
        TextView myEditButton = findViewById(R.id.mypf).findViewById(R.id.edit);
        findViewById(R.id.mypf).setOnClickListener(new ClickListenerWrapper(new ChannelProfileActionHandler(this, 3)));
        findViewById(R.id.log).setOnClickListener(new ClickListenerWrapper(new ChannelProfileActions(this, 4)));
        muteSwitch = findViewById(R.id.sb);
        TextView inviteButton = findViewById(R.id.invite);
        inviteButton.setOnClickListener(new ClickListenerWrapper(new ChannelProfileActionHandler(this, 4)));
        findViewById(R.id.icon_more).setOnClickListener(new ClickListenerWrapper(new ChannelProfileActionHandler(this, 5)));

        profileInfoLabel.setText(AppData.currentGroup.name);
        profileInfoContent.setText(AppData.currentGroup.info);
        ImageLoader.load(this, creatorAvatar, AppData.currentGroup.cAvatar);
        creatorNickname.setText(AppData.currentGroup.cName);
        ImageLoader.load(this, myAvatar, AppData.currentGroup.mAvatar);
        myNickname.setText(AppData.currentGroup.mName);
        // The initial checked state is set before the listener is attached, so filling the switch
        // from currentGroup does not fire the change handler.
        muteSwitch.setChecked(AppData.currentGroup.shareable);
        muteSwitch.setOnCheckedChangeListener(new ChannelProfileActions(this, 5));

        anonContent = findViewById(R.id.anon).findViewById(R.id.content);
        anonContent.setText(AppData.currentGroup.anonDesc);
        anonEditButton = findViewById(R.id.anon).findViewById(R.id.edit);
        anonEditButton.setOnClickListener(new ClickListenerWrapper(new ChannelProfileActionHandler(this, 6)));

        // If the local channel list has no entry for this group the screen closes right away; in
        // that case the early return also skips the event bus registration at the end of onCreate.
        ChannelInfo entry = AppData.findChannel(AppData.currentGroup.groupId);
        if (entry == null) {
            finish();
            return;
        }
        // Only the role value ROLE_OWNER_NONE (0) may edit the notice and anonymity text; every
        // other role gets both edit buttons removed from the layout.
        if (entry.role == ROLE_OWNER_NONE) {
            noticeEditButton.setVisibility(View.VISIBLE);
            anonEditButton.setVisibility(View.VISIBLE);
        } else {
            noticeEditButton.setVisibility(View.GONE);
            anonEditButton.setVisibility(View.GONE);
        }
        // Builds the member line from the count, for example a memberCount of 12 gives "共12位圈友".
        memberCount.setText("共" + AppData.currentGroup.memberCount + "位圈友");

        // Registration comes last, after every view field is assigned, so onMessage never runs
        // against unset views.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onMessage ignores every event unless currentActivity is this instance, so marking it
        // here on each start is what makes a screen that returns to the front handle events again.
        AppState.currentActivity = this;
        AppState.currentPage = 44;
        // Set in onStart rather than onCreate so a notice edited while this screen was covered
        // shows on return; an empty notice shows the placeholder "暂无公告".
        noticeContent.setText(AppData.currentGroup.notice.equals("") ? "暂无公告" : AppData.currentGroup.notice);
        // When notified is set, the new nickname and any bitmap left in AvatarHolder.pendingAvatar
        // are applied, then both are cleared so the change is applied only once.
        if (AppData.currentGroup.notified) {
            myNickname.setText(AppData.currentGroup.mName);
            if (AvatarHolder.pendingAvatar != null) {
                myAvatar.setImageBitmap(AvatarHolder.pendingAvatar);
            }
            AppData.currentGroup.notified = false;
            AvatarHolder.pendingAvatar = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (AppState.currentActivity == this) {
            if (event.type == EventType.ChannelSecLoad) {
                // With no secret loaded, a create sheet appears only if one was pending, chosen by
                // role; with a secret present, the show sheet opens whether or not one was
                // pending.
                if (AppData.secretInfo == null) {
                    if (secretSheetPending) {
                        secretSheetPending = false;
                        ChannelInfo entry = AppData.findChannel(AppData.currentGroup.groupId);
                        if (entry != null) {
                            if (entry.role == ROLE_OWNER_NONE) {
                                // Each sheet takes its config from a PopupBuilder with code 8 and
                                // is destroyed on dismiss; the create sheets are kept in
                                // PostDraftState.currentPopup so that dismissActivePopup can close
                                // them when the CreateChannelSec result arrives.
                                PopupBuilder builder = new PopupBuilder(this, 8);
                                builder.isDestroyOnDismiss(true);
                                BasePopupView sheet = new CreateCreatorSecretSheet(ChannelProfileActivity.this);
                                sheet.popupInfo = (PopupConfig) builder.config;
                                PostDraftState.currentPopup = sheet;
                                sheet.show();
                            } else {
                                PopupBuilder builder = new PopupBuilder(this, 8);
                                builder.isDestroyOnDismiss(true);
                                BasePopupView sheet = new CreateNormalSecretSheet(ChannelProfileActivity.this);
                                sheet.popupInfo = (PopupConfig) builder.config;
                                PostDraftState.currentPopup = sheet;
                                sheet.show();
                            }
                        }
                    }
                } else {
                    PopupBuilder builder = new PopupBuilder(this, 8);
                    builder.isDestroyOnDismiss(true);
                    BasePopupView sheet = new ShowChannelSecretSheet(ChannelProfileActivity.this, AppData.secretInfo);
                    sheet.popupInfo = (PopupConfig) builder.config;
                    sheet.show();
                }
            }
            // In the result events below, a message of "0" means success; any other text is shown
            // to the user as the error.
            String msg = event.message;
            if (event.type == EventType.CreateChannelSec) {
                if (msg.equals("0")) {
                    PostDraftState.dismissActivePopup();
                    // After a secret is created, its sheet is closed and the channel info is
                    // requested again.
                    PostApi.requestChannelInfo(AppData.currentGroup.groupId);
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }
            if (event.type == EventType.ChannelSetAnonConfig) {
                // The active popup is closed whether the change succeeded or failed.
                PostDraftState.dismissActivePopup();
                if (msg.equals("0")) {
                    ItemModel found = null;
                    // Finds the option whose id equals HttpClient.selectedAnonId and shows its
                    // text; afterwards the shared option list is emptied and the selected id reset
                    // to 0, so the next anonymity edit starts fresh.
                    for (Object option : HttpClient.anonOptions) {
                        ItemModel item = (ItemModel) option;
                        if (item.id == HttpClient.selectedAnonId) {
                            found = item;
                            break;
                        }
                    }
                    anonContent.setText(found.text);
                    HttpClient.anonOptions.clear();
                    HttpClient.selectedAnonId = 0;
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
