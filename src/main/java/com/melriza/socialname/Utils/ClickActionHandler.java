/*
 * Runs one click's behaviour, chosen by an integer action code fixed at construction, against
 * target, the screen, popup or sheet the click came from. Many cases just finish an activity or
 * dismiss a popup. Others check input and post to server endpoints through HttpClient with a
 * numbered callback, render a profile card to a PNG in the media store, or post an EventBus
 * message. Several cases read shared static state such as AppData.currentChannel,
 * HttpClient.selectedAnonId, PostApi.selectedSchool and the cached self profile, so that state
 * must be filled before the click.
 */
package com.melriza.socialname.Utils;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Channel.ChannelEditNoticeActivity;
import com.melriza.socialname.UI.Channel.ChannelLogActivity;
import com.melriza.socialname.UI.Channel.CreateChannel;
import com.melriza.socialname.UI.Channel.InviteFriendToChannelPopup;
import com.melriza.socialname.UI.Channel.MyChannelActivity;
import com.melriza.socialname.UI.Friends.FriendsSettingActivity;
import com.melriza.socialname.UI.Friends.SUIDSettingActivity;
import com.melriza.socialname.UI.Notice.InformNoticeActivity;
import com.melriza.socialname.UI.Play.Bingo.BingoHome;
import com.melriza.socialname.UI.Play.Bingo.CreateBingo;
import com.melriza.socialname.UI.Play.Bingo.MoreBingoActivity;
import com.melriza.socialname.UI.Play.PlayHome;
import com.melriza.socialname.UI.Profile.EditDoingActivity;
import com.melriza.socialname.UI.Profile.EditSignActivity;
import com.melriza.socialname.UI.Profile.ProfileActivity;
import com.melriza.socialname.UI.Profile.SUIDActivity;
import com.melriza.socialname.UI.Profile.SelfCardActivity;
import com.melriza.socialname.UI.SelectSchool.SelectSchoolActivity;
import com.melriza.socialname.UI.Story.StoryActivity;
import com.melriza.socialname.UI.Support.AskBoxBottomSheet;
import com.melriza.socialname.UI.Support.CreateNormalSecretSheet;
import com.melriza.socialname.UI.Support.CreateSecretSheet;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.UI.Support.PopupWindow.ActionOnProfilePic;
import com.melriza.socialname.UI.Support.PopupWindow.AskboxCard;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.AssertSheet;
import com.melriza.socialname.UI.Support.PopupWindow.JoinChannelPopup;
import com.melriza.socialname.UI.Support.PopupWindow.RenameTag;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the click behaviour selected by action. Target must be the type the matching case casts it
 * to, or onClick throws ClassCastException.
 */
public final class ClickActionHandler implements ClickAction2 {
    /**
     * Case selector: 0 to 28 each have their own case except 8, and any other value, 8 included,
     * runs the rename branch.
     */
    public final int action;
    /**
     * Not final, so it can be assigned after construction; whichever case runs casts it to its own
     * type.
     */
    public Object target;

    /**
     * Action 8 has no case of its own, so it runs the default rename branch. Target stays null
     * until set, and onClick then throws NullPointerException.
     */
    public ClickActionHandler() {
        this.action = 8;
    }

    /**
     * Both values are stored as given; nothing checks that target matches the type the chosen case
     * expects.
     */
    public ClickActionHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick() {
        switch (action) {
            // Cases 0, 1, 6, 7, 9, 11, 12, 13 and 14 only finish the target activity.
            case 0:
                ChannelEditNoticeActivity activity = (ChannelEditNoticeActivity)target;
                activity.finish();
                break;
            case 1:
                ChannelLogActivity channelLogActivity = (ChannelLogActivity) target;
                channelLogActivity.finish();
                break;
            case 2:
                CreateChannel helper = (CreateChannel) target;
                String name = helper.nameInput.getText().toString().trim();
                String desc = helper.infoInput.getText().toString().trim();

                // The name must have 2 to 12 characters after trimming; a 13-character name shows
                // the toast and returns before any request is built.
                if (name.length() < 2 || name.length() > 12) {
                    Toast.makeText(helper, "圈名不符合要求", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description needs 1 to 20 characters after trimming, so whitespace alone is
                // rejected.
                if (desc.isEmpty() || desc.length() > 20) {
                    Toast.makeText(helper, "描述不符合要求", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled before posting so further taps on it cannot send a second
                // create request.
                helper.createButton.setEnabled(false);
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("info", desc);
                HttpClient.post("/channel/create", params, new AppHelper(27));
                break;
            case 3:
                // An empty selection just closes the popup; more than ten friends shows the limit
                // toast and leaves the popup open with nothing sent.
                if (((InviteFriendToChannelPopup)target).selectedFriends.isEmpty()) {
                    ((InviteFriendToChannelPopup)target).dismiss();
                } else if (((InviteFriendToChannelPopup)target).selectedFriends.size() > 10) {
                    Toast.makeText(((InviteFriendToChannelPopup)target).getContext(), "一次最多邀请10位朋友", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuilder openIdsBuilder = new StringBuilder();
                    for (String friendId : (ArrayList<String>) ((InviteFriendToChannelPopup)target).selectedFriends) {
                        // Each id is followed by a semicolon, so ids a and b give "a;b;" with a
                        // trailing separator.
                        openIdsBuilder.append(friendId).append(";");
                    }
                    // The channel id comes from shared AppData.currentChannel, not from the popup.
                    long channelId = AppData.currentChannel.id;
                    String openIds = openIdsBuilder.toString();
                    Map<String, String> inviteParams = new HashMap<>();
                    inviteParams.put("cid", String.valueOf(channelId));
                    inviteParams.put("oids", openIds);
                    HttpClient.post("/channel/invite", inviteParams, new AvatarCallback(25));
                }
                break;
            case 4:
                MyChannelActivity myChannelActivity = (MyChannelActivity)target;
                // The config is set to release the popup on dismiss and then handed to the join
                // popup.
                PopupBuilder builder = new PopupBuilder(myChannelActivity, 8);
                builder.isDestroyOnDismiss(true);
                BasePopupView popup = new JoinChannelPopup(myChannelActivity);
                popup.popupInfo = builder.config;
                popup.show();
                break;
            case 5:
                // Sets the current channel's anonymity type from HttpClient.selectedAnonId; target
                // is not read in this case.
                long channelId2 = AppData.currentChannel.id;
                int anonState = HttpClient.selectedAnonId;
                Map<String, String> anonParams = new HashMap<>();
                anonParams.put("cid", String.valueOf(channelId2));
                anonParams.put("type", String.valueOf(anonState));
                HttpClient.request("/channel/setanon", anonParams, new AvatarCallback(22));
                break;
            case 6:
                FriendsSettingActivity settingActivity = (FriendsSettingActivity)target;
                settingActivity.finish();
                break;
            case 7:
                SUIDSettingActivity suidActivity = (SUIDSettingActivity)target;
                suidActivity.finish();
                break;
            case 9:
                InformNoticeActivity noticeActivity = (InformNoticeActivity)target;
                noticeActivity.finish();
                break;
            case 10:
                BingoHome bingoHome = (BingoHome)target;
                // Opens CreateBingo on top of the bingo home screen, which stays open.
                bingoHome.startActivity(new Intent(bingoHome, CreateBingo.class));
                break;
            case 11:
                CreateBingo bingoActivity = (CreateBingo)target;
                bingoActivity.finish();
                break;
            case 12:
                MoreBingoActivity moreBingoActivity = (MoreBingoActivity)target;
                moreBingoActivity.finish();
                break;
            case 13:
                PlayHome playHome = (PlayHome)target;
                playHome.finish();
                break;
            case 14:
                EditDoingActivity doingActivity = (EditDoingActivity)target;
                doingActivity.finish();
                break;
            case 15:
                String signText = ((EditSignActivity)target).input.getText().toString();
                // Length is checked before content, so text over 64 characters never reaches
                // AppState.isAllowed; nothing is sent unless both checks pass.
                if ( signText.length() > 64) {
                    Toast.makeText(((EditSignActivity)target), "请检查签名长度", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean compliant = AppState.isAllowed(signText);
                if (!compliant) {
                    Toast.makeText(((EditSignActivity)target), "含有不符合法律规定的内容", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> signParams = LayoutUtils.mapOf("data", signText);
                    HttpClient.post("/profile/update/sign", signParams, new ApiCallback(1));
                }
                break;
            case 16:
                // Target here is the listener wrapper, not the activity; the profile screen comes
                // from its activity field.
                ProfileActionListener2 listener = (ProfileActionListener2)target;
                ProfileActivity profileActivity = listener.activity;
                PostDraftState.dismissActivePopup();
                UserProfile profile = profileActivity.profileData;
                // A blocked profile is unblocked at once with setBlocked(0, openId); an unblocked
                // one first shows a confirm popup whose handler is a ProfileActionListener with
                // code 2.
                if (profile.blocked) {
                    profileActivity.setBlocked(0, profile.openId);
                } else {
                    AssertPopup blockPopup = new AssertPopup(profileActivity, "屏蔽", "屏蔽该好友的动态更新？", "屏蔽", "取消", new ProfileActionListener(profileActivity, 2));
                    blockPopup.showPopupWindow();
                }
                break;
            case 17:
                SUIDActivity suidViewActivity = (SUIDActivity)target;
                HttpClient.copyText(suidViewActivity, "SUID", suidViewActivity.profileData.smId);
                break;
            case 18:
                SelfCardActivity selfCardActivity = (SelfCardActivity)target;
                // The card is always built from the cached profile under CacheRegistry.selfOpenId,
                // not from any profile shown on the screen.
                UserProfile selfProfile = CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
                View rootView = LayoutInflater.from(selfCardActivity).inflate(R.layout.item_selfcard, null, false);
                SNImageView bkImageView = rootView.findViewById(R.id.bk);
                CircleImageView avatarImageView = rootView.findViewById(R.id.avatar);
                TextView nameTextView = rootView.findViewById(R.id.name);
                TextView smIdTextView = rootView.findViewById(R.id.smid);
                ImageLoader.load(selfCardActivity, bkImageView, selfProfile.bio);
                ImageLoader.load(selfCardActivity, avatarImageView, selfProfile.avatarUrl);
                nameTextView.setText(selfProfile.userName);
                smIdTextView.setText("私名号：" + selfProfile.smId);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                selfCardActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int edge_400 = selfCardActivity.getResources().getDimensionPixelSize(R.dimen.dp_400);
                int edge_250 = selfCardActivity.getResources().getDimensionPixelSize(R.dimen.dp_250);
                // A freshly inflated view with no parent has no size, so it is measured and laid
                // out at exactly dp_400 by dp_250 pixels before drawing, and the bitmap takes that
                // measured size.
                rootView.measure(View.MeasureSpec.makeMeasureSpec(edge_400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(edge_250, View.MeasureSpec.EXACTLY));
                Bitmap bitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                rootView.layout(0, 0, edge_400, edge_250);
                rootView.draw(canvas);
                ContentValues values = new ContentValues();
                // An empty ContentValues inserts a new image row with default metadata; the PNG is
                // then written to the returned uri, and quality 100 has no effect since PNG is
                // lossless.
                Uri uri = selfCardActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Any exception while opening or writing the stream ends in the same failure toast
                // as a failed compress.
                try (OutputStream outputStream = selfCardActivity.getContentResolver().openOutputStream(uri, "rw")) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        Toast.makeText(selfCardActivity.getBaseContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(selfCardActivity.getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(selfCardActivity.getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 19:
                String schoolName = PostApi.selectedSchool;
                // A null or empty selection keeps the screen open; otherwise the shared selection
                // is cleared before the SelectSchoolOK event goes out, so the next visit starts
                // with none.
                if (schoolName == null || schoolName.equals("")) {
                    Toast.makeText(((SelectSchoolActivity)target), "请选择学校", Toast.LENGTH_SHORT).show();
                } else {
                    PostApi.selectedSchool = null;
                    EventBusManager.getInstance().post(new MessageEvent(EventType.SelectSchoolOK, schoolName));
                    ((SelectSchoolActivity)target).finish();
                }
                break;
            case 20:
                // The current time in milliseconds is the key: the story at the current position
                // is stored under it in PostState.posts and the same key goes as text in the
                // ShowActionSheet event; two clicks in one millisecond share a key and the second
                // replaces the first.
                Long currentTime = System.currentTimeMillis();
                PostData postData = ClassRegistry.stories.get(((StoryActivity)target).currentPosition);
                PostState.posts.put(currentTime, postData);
                EventBusManager.getInstance().post(new MessageEvent(EventType.ShowActionSheet, String.valueOf(currentTime)));
                break;
            case 21:
                String inputMessage = ((AskBoxBottomSheet)target).inputEdit.getText().toString();
                AskBoxBottomSheet askBoxBottomSheet = (AskBoxBottomSheet)target;
                String trimmed = inputMessage.trim();
                // Whitespace-only input is cleared and nothing is sent; the 1000-character limit
                // uses the trimmed text, while the content check and the request use the untrimmed
                // input.
                if (trimmed.isEmpty()) {
                    askBoxBottomSheet.inputEdit.setText(trimmed);
                } else if (trimmed.length() > 1000) {
                    Toast.makeText(askBoxBottomSheet.getContext(), "不能超过1000字", Toast.LENGTH_SHORT).show();
                } else if (!AppState.isAllowed(inputMessage)) {
                    Toast.makeText(askBoxBottomSheet.getContext(), "含有法律不允许的内容", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> askParams = LayoutUtils.mapOf("content", inputMessage);
                    // The sheet's initialText is sent as openid, and type is always 0 for this
                    // request.
                    askParams.put("openid", askBoxBottomSheet.initialText);
                    askParams.put("type", "0");
                    HttpClient.post("/askbox/make", askParams, new ApiCallback3(5));
                    // The sheet closes right after posting, without waiting for the reply.
                    askBoxBottomSheet.dismiss();
                }
                break;
            case 22:
                long channelId3 = AppData.currentChannel.id;
                CreateNormalSecretSheet secretSheet = (CreateNormalSecretSheet)target;
                // The channel id comes from shared state, and the time and count are passed as the
                // sheet's selected indices, not as converted values.
                PostApi.createSecret(channelId3, secretSheet.selectedTimeIndex, secretSheet.selectedCountIndex);
                secretSheet.dismiss();
                break;
            case 23:
                CreateSecretSheet sheet = (CreateSecretSheet)target;
                // Before a secret exists, a tap requests one using the time and count read from
                // the selected views; once created, the same tap copies createdSecret under the
                // label secret.
                if (!sheet.created) {
                    int time = ReplyModeHelper.readTime(sheet.selectedTimeView);
                    int num = ReplyModeHelper.readCount(sheet.selectedCountView);
                    Map<String, String> secretParams = new HashMap<>();
                    secretParams.put("time", String.valueOf(time));
                    secretParams.put("num", String.valueOf(num));
                    HttpClient.request("/user/createsecret", secretParams, new ModeDispatcher(29));
                } else {
                    HttpClient.copyText(sheet.getContext(), "secret", sheet.createdSecret);
                }
                break;
            case 24:
                // Deletion is only requested while Logger2.currentSecret is set, and the request
                // carries no parameters.
                if (Logger2.currentSecret != null) {
                    HttpClient.request("/user/delsecret", null, new RequestCallback(29));
                }
                break;
            case 25:
                ActionOnProfilePic actionSheet = (ActionOnProfilePic)target;
                // Posts the sheet's onChangeClick value as the event, then closes the sheet.
                EventBusManager.getInstance().post(new MessageEvent(actionSheet.onChangeClick));
                actionSheet.dismiss();
                break;
            case 26:
                AskboxCard card = (AskboxCard)target;
                UserProfile cardProfile = CacheRegistry.profiles.get(CacheRegistry.selfOpenId);
                View rootView2 = LayoutInflater.from(card.getContext()).inflate(R.layout.item_askbox_card, null, false);
                SNImageView bkImageView2 = rootView2.findViewById(R.id.bk);
                CircleImageView avatarImageView2 = rootView2.findViewById(R.id.avatar);
                TextView nameTextView2 = rootView2.findViewById(R.id.name);
                TextView smIdTextView2 = rootView2.findViewById(R.id.smid);
                ImageLoader.load(card.getContext(), bkImageView2, cardProfile.bio);
                ImageLoader.load(card.getContext(), avatarImageView2, cardProfile.avatarUrl);
                nameTextView2.setText(cardProfile.userName);
                // An empty smId hides the id line instead of showing a bare prefix, unlike the
                // self card in case 18, which always shows it.
                if (cardProfile.smId.equals("")) {
                    smIdTextView2.setVisibility(View.GONE);
                } else {
                    smIdTextView2.setVisibility(View.VISIBLE);
                    smIdTextView2.setText("私名号：" + cardProfile.smId);
                }
                // The QR code is drawn into the view before measuring and rendering, so it appears
                // in the saved image.
                card.generateQrCode(rootView2.findViewById(R.id.qrcode), card.content);
                int edge_400_2 = card.getContext().getResources().getDimensionPixelSize(R.dimen.dp_400);
                int edge_250_2 = card.getContext().getResources().getDimensionPixelSize(R.dimen.dp_250);
                rootView2.measure(View.MeasureSpec.makeMeasureSpec(edge_400_2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(edge_250_2, View.MeasureSpec.EXACTLY));
                Bitmap bitmap2 = Bitmap.createBitmap(rootView2.getMeasuredWidth(), rootView2.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmap2);
                rootView2.layout(0, 0, edge_400_2, edge_250_2);
                rootView2.draw(canvas2);
                ContentValues values2 = new ContentValues();
                Uri uri2 = card.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values2);
                try (OutputStream outputStream = card.getContext().getContentResolver().openOutputStream(uri2, "rw")) {
                    if (bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        Toast.makeText(card.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        // Unlike case 18, the card is dismissed here, and only when the save
                        // succeeds.
                        card.dismiss();
                    } else {
                        Toast.makeText(card.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(card.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 27:
                AssertSheet assertSheet = (AssertSheet)target;
                // The sheet's confirm callback runs before the sheet is dismissed.
                assertSheet.callback.onConfirm();
                assertSheet.dismiss();
                break;
            case 28:
                JoinChannelPopup joinChannelPopup = (JoinChannelPopup)target;
                String password = joinChannelPopup.passwordInput.getText().toString();
                // Only a code of exactly 8 characters is looked up; any other length shows a toast
                // and sends nothing.
                if (password.length() != 8) {
                    Toast.makeText(joinChannelPopup.getContext(), "请输入正确的密令", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> findParams = LayoutUtils.mapOf("sec", password);
                    HttpClient.request("/channel/findsec", findParams, new RequestCallback(24));
                }
                break;
            default:
                // Also runs for action 8: an allowed non-empty tag is posted as a RenameTag event,
                // an allowed empty tag does nothing, and disallowed text shows a toast; the popup
                // is not dismissed in any of these cases.
                String tag = ((RenameTag)target).nameInput.getText().toString();
                boolean isValid = AppState.isAllowed(tag);
                if (isValid) {
                    if (!tag.equals("")) {
                        EventBusManager.getInstance().post(new MessageEvent(EventType.RenameTag, tag));
                    }
                } else {
                    Toast.makeText(((RenameTag)target).getContext(), "含有不符合法律规定的内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
