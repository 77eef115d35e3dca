/*
 * Routes a click, confirm, cancel or toggle to screen logic, chosen by an int action type fixed at
 * construction together with a target object. onClick casts the target to the class its type
 * expects. It then closes the target, posts an event bus message, copies text, validates input and
 * sends an HTTP request, or opens another popup or activity. Each type must be paired with a
 * matching target, or the cast throws a ClassCastException. onConfirm and onCancel serve type 3
 * and the profile notice types, and onToggle uses neither field.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.melriza.socialname.UI.Friends.SecretManageActivity;
import com.melriza.socialname.UI.GongDe.GDListActivity;
import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Notice.ActionNoticeActivity;
import com.melriza.socialname.UI.Notice.InformNoticeActivity;
import com.melriza.socialname.UI.Play.Bingo.BingoHome;
import com.melriza.socialname.UI.Play.Bingo.CreateBingo;
import com.melriza.socialname.UI.Post.EditPostActivity;
import com.melriza.socialname.UI.Profile.EditDoingActivity;
import com.melriza.socialname.UI.Profile.EditNameActivity;
import com.melriza.socialname.UI.Profile.EditSUIDActivity;
import com.melriza.socialname.UI.Profile.EditSignActivity;
import com.melriza.socialname.UI.Profile.SUIDActivity;
import com.melriza.socialname.UI.Search.SearchActivity;
import com.melriza.socialname.UI.Support.CreateCreatorSecretSheet;
import com.melriza.socialname.UI.Support.CreateSecretSheet;
import com.melriza.socialname.UI.Support.ManageSecretSheet;
import com.melriza.socialname.UI.Support.PopupWindow.ActionOnProfilePic;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.AssertSheet;
import com.melriza.socialname.UI.Support.PopupWindow.CreateTag;
import com.melriza.socialname.UI.Support.PopupWindow.JoinChannelPopup;
import com.melriza.socialname.UI.Support.PopupWindow.ShareBingoPopup;
import com.melriza.socialname.UI.Support.PostAction.BottomInputPopup;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClickActionDispatcher implements ActionListener2, ClickAction2, AssertCallback {
    /**
     * Selects the branch in every callback; in onClick any value without its own case falls to the
     * default branch, which expects a BottomInputPopup target.
     */
    public final int actionType;
    /**
     * Receiver of the action; its runtime class must match what the branch for actionType casts it
     * to.
     */
    public final Object target;

    public ClickActionDispatcher(int actionType2, Object target2) {
        actionType = actionType2;
        target = target2;
    }

    @Override
    public final void onClick() {
        int actionType2 = actionType;
        Object target2 = target;
        switch (actionType2) {
            case 23: {
                ActionOnProfilePic actionOnProfilePic = (ActionOnProfilePic) target2;
                // Callers pass the change event first, so it sits in the popup's first field
                // (onViewClick); it is posted before the popup is dismissed.
                EventBusManager.getInstance().post(new MessageEvent(actionOnProfilePic.onViewClick));
                actionOnProfilePic.dismiss();
                return;
            }
            case 24: {
                AssertSheet assertSheet = (AssertSheet) target2;
                assertSheet.callback.onCancel();
                // The sheet's secondary callback runs before dismiss() is called on the sheet.
                assertSheet.dismiss();
                return;
            }
            // Cases 5, 2, 16, 12 and 14 only finish their target activity.
            case 5: {
                ((ActionNoticeActivity) target2).finish();
                return;
            }
            case 2: {
                ((GDListActivity) target2).finish();
                return;
            }
            case 18: {
                // Builds a SettingActionListener on the target ViewContainer and runs its onClick
                // at once.
                new SettingActionListener((ViewContainer) target2).onClick();
                return;
            }
            case 16: {
                ((SUIDActivity) target2).finish();
                return;
            }
            case 19: {
                // Uses the current group's id from shared AppData together with the sheet's
                // selected time and count indexes; no validation happens here.
                long uid = AppData.currentGroup.groupId;
                CreateCreatorSecretSheet createCreatorSecretSheet = (CreateCreatorSecretSheet) target2;
                PostApi.createSecret(uid, createCreatorSecretSheet.selectedTimeIndex, createCreatorSecretSheet.selectedCountIndex);
                return;
            }
            case 21: {
                // The shared current secret may be null, and then a toast is shown instead of
                // copying; case 1 does the same with a SecretManageActivity target.
                if (Logger2.currentSecret != null) {
                    HttpClient.copyText(((ManageSecretSheet) target2).getContext(), "secret", Logger2.currentSecret.content);
                } else {
                    Toast.makeText(((ManageSecretSheet) target2).getContext(), "\u5bc6\u4ee4\u4e0d\u5b58\u5728", 0).show();
                }
                return;
            }
            case 25: {
                CreateTag createTag = (CreateTag) target2;
                String obj = createTag.input.getText().toString();
                // Text failing AppState.isAllowed shows a toast, empty text is dropped without a
                // message, and anything else is posted as a CreateTag event; isAllowed runs first,
                // so empty text is also passed to it.
                if (!AppState.isAllowed(obj)) {
                    Toast.makeText(createTag.getContext(), "\u542b\u6709\u4e0d\u7b26\u5408\u6cd5\u5f8b\u89c4\u5b9a\u7684\u5185\u5bb9", 0).show();
                    return;
                } else if (!obj.equals("")) {
                    EventBusManager.getInstance().post(new MessageEvent(EventType.CreateTag, obj));
                    return;
                } else {
                    return;
                }
            }
            // Unlike case 25, posts a bare AddNewTag event with no payload and no input check.
            case 27: {
                EventBusManager.getInstance().post(new MessageEvent(EventType.AddNewTag));
                return;
            }
            case 17: {
                SearchActivity searchActivity = (SearchActivity) target2;
                // Mode 2 closes the screen. Any other mode starts a new search: the shared result
                // list is replaced with a new empty one, then the first results are asked for.
                if (searchActivity.searchMode == 2) {
                    searchActivity.finish();
                    return;
                } else {
                    AppState.searchResults = new ArrayList();
                    searchActivity.resultAdapter.notifyDataSetChanged();
                    new RefreshListener4(9, searchActivity).onLoadMore(searchActivity.refreshLayout);
                    return;
                }
            }
            case 11: {
                EditDoingActivity editDoingActivity = (EditDoingActivity) target2;
                String obj2 = editDoingActivity.input.getText().toString();
                // The length check runs before the content check: 64 characters pass, 65 show a
                // toast.
                if (obj2.length() > 64) {
                    Toast.makeText(editDoingActivity, "\u8bf7\u68c0\u67e5\u957f\u5ea6", 0).show();
                    return;
                }
                if (!AppState.isAllowed(obj2)) {
                    Toast.makeText(editDoingActivity, "\u542b\u6709\u4e0d\u7b26\u5408\u6cd5\u5f8b\u89c4\u5b9a\u7684\u5185\u5bb9", 0).show();
                    return;
                }
                // The text is sent as the data field, and ApiCallback2 type 1 handles the reply.
                HttpClient.post("/profile/update/doing", LayoutUtils.mapOf("data", obj2), new ApiCallback2(1));
                return;
            }
            case 8: {
                HashMap hashMap;
                CreateBingo createBingo = (CreateBingo) target2;
                // A null or empty title stops creation with a toast before any item is checked.
                if (createBingo.titleText == null || createBingo.titleText.isEmpty()) {
                    Toast.makeText(createBingo, "\u5bbe\u679c\u540d\u4e0d\u80fd\u4e3a\u7a7a", 0).show();
                    return;
                }
                // Items are checked in order and the first empty one, or the first holding a
                // colon, stops creation with a toast; only the empty case names the 1-based
                // position. A colon inside an item would clash with the separator used below.
                for (int i = 0; i < createBingo.bingoItems.size(); i++) {
                    if (((String) createBingo.bingoItems.get(i)).isEmpty()) {
                        Toast.makeText(createBingo, "\u5bbe\u679c" + (i + 1) + "\u4e0d\u80fd\u4e3a\u7a7a", 0).show();
                        return;
                    } else if (((String) createBingo.bingoItems.get(i)).contains(":")) {
                        Toast.makeText(createBingo, "\u5bbe\u679c\u4e2d\u4e0d\u80fd\u6709\u5192\u53f7", 0).show();
                        return;
                    }
                }
                // items are sent as one colon-separated string
                StringBuilder sb = new StringBuilder();
                // Every item is followed by a colon, so the value ends with one: items a and b
                // give a:b:.
                for (int i2 = 0; i2 < createBingo.bingoItems.size(); i2++) {
                    sb.append((String) createBingo.bingoItems.get(i2));
                    sb.append(":");
                }
                // A missing description is sent as an empty string; the title is already known to
                // be non-empty.
                String str = createBingo.descriptionText;
                if (str == null) {
                    str = "";
                }
                String str2 = createBingo.titleText;
                String sb2 = sb.toString();
                boolean isChecked = createBingo.switchButton.isChecked();
                // The two maps differ only in showname, which is 1 when the switch is checked and
                // 0 otherwise.
                if (isChecked) {
                    hashMap = new HashMap();
                    hashMap.put("name", str2);
                    hashMap.put("desc", str);
                    hashMap.put("value", sb2);
                    hashMap.put("showname", "1");
                } else {
                    hashMap = new HashMap();
                    hashMap.put("name", str2);
                    hashMap.put("desc", str);
                    hashMap.put("value", sb2);
                    hashMap.put("showname", "0");
                }
                // The map is posted to /bg/create and NetCallback type 9 handles the reply.
                HttpClient.post("/bg/create", hashMap, new NetCallback(9));
                return;
            }
            case 12: {
                ((EditNameActivity) target2).finish();
                return;
            }
            case 13: {
                // Copies the smId of the own profile, looked up in the cache by selfOpenId, under
                // the label suid.
                HttpClient.copyText((EditSUIDActivity) target2, "suid", ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).smId);
                return;
            }
            case 14: {
                ((EditSignActivity) target2).finish();
                return;
            }
            case 20: {
                CreateSecretSheet createSecretSheet = (CreateSecretSheet) target2;
                // Settings are built and applied first. They are then set on the new sheet's field
                // popupInfo before show() is called. The old sheet gets dismiss() last.
                PopupBuilder builder = new PopupBuilder(createSecretSheet.getContext(), 8);
                builder.isDestroyOnDismiss(true);
                BasePopupView view = new ManageSecretSheet(createSecretSheet.getContext());
                view.popupInfo = (PopupConfig) builder.config;
                view.show();
                createSecretSheet.dismiss();
                return;
            }
            case 7: {
                BingoHome bingoHome = (BingoHome) target2;
                String obj3 = bingoHome.searchBingo.getText().toString();
                if (obj3.isEmpty()) {
                    return;
                }
                // Empty input returns before this. Other input must parse as an int and is sent
                // back as its decimal string, so 007 is sent as 7. A non-number such as abc, or
                // any other exception in this block including one from the request call, shows the
                // same toast.
                try {
                    int parseInt = Integer.parseInt(obj3);
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("value", String.valueOf(parseInt));
                    // The id goes as the value query field to /bg/id, with CodeResponseHandler
                    // type 10 handling the reply.
                    HttpClient.get("/bg/id", hashMap2, new CodeResponseHandler(10));
                    return;
                } catch (Exception e) {
                    Toast.makeText(bingoHome, "\u5bbe\u679c\u4e0d\u5b58\u5728", 0).show();
                    return;
                }
            }
            case 6: {
                // Opens ActionNoticeActivity from the notice screen with an explicit intent and no
                // extras.
                Intent intent = new Intent();
                InformNoticeActivity informNoticeActivity = (InformNoticeActivity) target2;
                intent.setClass(informNoticeActivity, ActionNoticeActivity.class);
                informNoticeActivity.startActivity(intent);
                return;
            }
            case 10: {
                EditPostActivity editPostActivity = (EditPostActivity) target2;
                // The edit is not sent here; EditPostConfirm is handed to the confirmation popup
                // as its callback.
                new AssertPopup(editPostActivity, "\u4fee\u6539", "\u786e\u5b9a\u4fee\u6539\u6587\u5b57\u5417\uff1f", "\u4fee\u6539", "\u53d6\u6d88", new EditPostConfirm(editPostActivity)).showPopupWindow();
                return;
            }
            case 26: {
                JoinChannelPopup joinChannelPopup = (JoinChannelPopup) target2;
                String obj4 = joinChannelPopup.passwordInput.getText().toString();
                // Only input of exactly 8 characters is sent; any other length, including empty,
                // shows a toast.
                if (obj4.length() != 8) {
                    Toast.makeText(joinChannelPopup.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5bc6\u4ee4", 0).show();
                    return;
                }
                // The password goes as the sec query value to /channel/usesec, and
                // ChannelUseResponseHandler type 25 handles the reply.
                HttpClient.get("/channel/usesec", LayoutUtils.mapOf("sec", obj4), new ChannelUseResponseHandler(25));
                return;
            }
            // Posts FinishMultipic with no payload; the target is not used.
            case 22: {
                EventBusManager.getInstance().post(new MessageEvent(EventType.FinishMultipic));
                return;
            }
            case 28: {
                ShareBingoPopup shareBingoPopup = (ShareBingoPopup) target2;
                // The message text is posted before the popup is dismissed.
                EventBusManager.getInstance().post(new MessageEvent(EventType.ShareBingoInside, shareBingoPopup.messageInput.getText().toString()));
                shareBingoPopup.dismiss();
                return;
            }
            case 1: {
                if (Logger2.currentSecret != null) {
                    HttpClient.copyText((SecretManageActivity) target2, "secret", Logger2.currentSecret.content);
                } else {
                    Toast.makeText((SecretManageActivity) target2, "\u5bc6\u4ee4\u4e0d\u5b58\u5728", 0).show();
                }
                return;
            }
            default: {
                BottomInputPopup bottomInputPopup = (BottomInputPopup) target2;
                // The input is trimmed first, so every length and empty check below sees text
                // without leading or trailing whitespace; 201 trimmed characters show a toast.
                String trim = bottomInputPopup.inputField.getText().toString().trim();
                if (trim.length() > 200) {
                    Toast.makeText(bottomInputPopup.getContext(), "\u4e0d\u80fd\u8d85\u8fc7200\u5b57", 0).show();
                    return;
                } else if (trim.isEmpty()) {
                    // Whitespace-only input clears the field and leaves the popup open.
                    bottomInputPopup.inputField.setText("");
                    return;
                } else if (!AppState.isAllowed(trim)) {
                    Toast.makeText(bottomInputPopup.getContext(), "\u542b\u6709\u6cd5\u5f8b\u7981\u6b62\u7684\u5185\u5bb9", 0).show();
                    return;
                } else {
                    // If the post is not in PostState.posts, no reply is sent, but the popup still
                    // closes through dismiss().
                    PostData post = PostState.posts.get(bottomInputPopup.replyId);
                    if (post != null) {
                        Reply replyTarget = PostState.replyTarget;
                        // touid is the empty string when PostState.replyTarget is null.
                        String str3 = replyTarget != null ? replyTarget.uid : "";
                        HashMap hashMap3 = new HashMap();
                        hashMap3.put("openid", post.openId);
                        hashMap3.put("pid", String.valueOf(post.postId));
                        hashMap3.put("touid", str3);
                        hashMap3.put("content", trim);
                        // type is always sent as 0 from this path.
                        hashMap3.put("type", String.valueOf(0));
                        // Sent to /post/reply with the post's openId and postId, and ApiCallback
                        // type 3 handles the reply.
                        HttpClient.post("/post/reply", hashMap3, new ApiCallback(3));
                    }
                    bottomInputPopup.dismiss();
                    return;
                }
            }
        }
    }

    /**
     * Type 3 expects an OwnerInfo target; every other type expects a ProfileActionListener2.
     */
    @Override
    public final void onConfirm() {
        int actionType2 = actionType;
        Object obj = target;
        switch (actionType2) {
            case 3: {
                // Saves firstreal as 1 through the app-wide context before the camera opens.
                AlterUploader.saveString(ArgChecks.appContext, "firstreal", "1");
                // The camera is launched from the OwnerInfo's activity only after the flag is
                // saved.
                HomeActivity.launchCamera(((OwnerInfo) obj).activity);
                return;
            }
            default: {
                // Confirm (real name) passes 1 and cancel (anonymous) passes 2 for the same profile.
                AlterUploader.setNoticeFriend(((ProfileActionListener2) obj).activity.openId, 1);
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
        switch (actionType) {
            // Type 3 has no cancel action.
            case 3: {
                return;
            }
            default: {
                AlterUploader.setNoticeFriend(((ProfileActionListener2) target).activity.openId, 2);
                return;
            }
        }
    }

    @Override
    public final void onToggle(boolean enabled) {
        // enabled true sends mode 1 and false sends mode 2, each passed through
        // ReplyModeHelper.encodeMode; the type field is always 1.
        int i = 1;
        HashMap hashMap = new HashMap();
        hashMap.put("type", String.valueOf(1));
        if (!enabled) {
            i = 2;
        }
        hashMap.put("val", String.valueOf(ReplyModeHelper.encodeMode(i)));
        // The encoded mode goes to /user/suid/config as a GET request, and NetCallback type 7
        // handles the reply.
        HttpClient.get("/user/suid/config", hashMap, new NetCallback(7));
    }
}
