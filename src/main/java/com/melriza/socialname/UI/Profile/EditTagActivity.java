/*
 * Manages the tags of the user's own cached profile, shown in a RecyclerView. Popups and option
 * handlers post events that reach onMessage on the main thread. onMessage sends the create or
 * rename request and keeps the pending name, and for rename the target id, in fields until the
 * matching Ok or Fail event arrives. It then changes the cached tags list and refreshes the
 * adapter. Rename and delete need OPTagRequest first, since only that event sets renameTagId.
 */
package com.melriza.socialname.UI.Profile;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.CommonBottomOptionSheet;
import com.melriza.socialname.UI.Support.PopupWindow.CreateTag;
import com.melriza.socialname.UI.Support.PopupWindow.RenameTag;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendFilter;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.TagRowClick;
import com.melriza.socialname.Utils.TagAddClick;
import com.melriza.socialname.Utils.NetCallback;
import com.melriza.socialname.Utils.ApiCallback3;
import com.melriza.socialname.Utils.PopupConfig;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.AnonLabelAdapter;
import com.melriza.socialname.Utils.SelfContentTag;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;
import com.melriza.socialname.Utils.ItemDecorationHelper;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.OptionItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class EditTagActivity extends BaseActivity {

    /**
     * Created here only when the addnew extra is set; CreateTagOk dismisses it without a null
     * check, so it must be set when that event arrives.
     */
    public CreateTag createTagPopup;
    public RenameTag renameTagPopup;

    public RecyclerView tagList;
    public AnonLabelAdapter tagAdapter;
    /**
     * Set from the OPTagRequest message and used by rename and delete; cleared after rename,
     * create or delete succeeds. RenameTagOk parses it as an int, so it must be a numeric id by
     * then.
     */
    public String renameTagId;

    /**
     * Filled when the request is sent and read when the Ok event arrives, because the reply does
     * not carry the name.
     */
    public String pendingTagName; // 用于暂存待创建或重命名的标签名
    /**
     * Index passed to TagRowClick and TagAddClick for the back and add buttons.
     */
    public final static int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittags);

        findViewById(R.id.icon_back).setOnClickListener(new ClickListenerWrapper(new TagRowClick(this, defaultValue)));
        TextView addNewTag = findViewById(R.id.addnewtag);
        addNewTag.setOnClickListener(new ClickListenerWrapper(new TagAddClick(this, defaultValue)));

        tagList = findViewById(R.id.tags);
        // The adapter is given no list here; after each change to the cached tags the activity
        // calls notifyDataSetChanged.
        tagAdapter = new AnonLabelAdapter(1);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 1);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(tagAdapter);
        tagList.addItemDecoration(new ItemDecorationHelper(this));

        // Callers can pass addnew true to open the create popup as soon as the screen appears.
        boolean ifaddnew = getIntent().getBooleanExtra("addnew", false);
        if (ifaddnew) {
            createTagPopup = new CreateTag(this);
            createTagPopup.showPopupWindow();
        }

        EventBusManager.getInstance().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    // 在需要接收消息的类中添加订阅者方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.OPTagRequest) {
            // The message carries the id of the tag the user picked, kept for the rename or delete
            // that follows.
            renameTagId = event.message;

            ArrayList<OptionItem> list = new ArrayList<>();
            list.add(new OptionItem("重命名", new TagRowClick(this, 1)));
            list.add(new OptionItem("删除该标签", new TagAddClick(this, 1)));

            PopupBuilder popupBuilder = new PopupBuilder(this, 8);
            popupBuilder.isDestroyOnDismiss(true);
            CommonBottomOptionSheet bas = new CommonBottomOptionSheet(this, list);
            // Kept in PostDraftState.currentPopup so DelTagOk can close it through
            // dismissActivePopup.
            bas.popupInfo = (PopupConfig) popupBuilder.config;
            PostDraftState.currentPopup = bas;
            bas.show();
        }
        if (event.type == EventType.CreateTag) {
            pendingTagName = event.message;
            // The new name travels under the key "data".
            HttpClient.request("/tag/create", LayoutUtils.mapOf("data", event.message), new NetCallback(1));
        }
        if (event.type == EventType.RenameTag) {
            pendingTagName = event.message;
            String id = renameTagId;
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("value", event.message);
            // Unlike create, rename sends both the id and the new name, under "id" and "value".
            HttpClient.request("/tag/rename", map, new ApiCallback3(1));
        }
        if (event.type == EventType.RenameTagOk) {
            // A refused rename comes with the server's message instead of "0".
            if (!event.message.equals("0")) {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
                return;
            }
            // The rename popup may not be set, so it is dismissed only if present.
            if (renameTagPopup != null) {
                renameTagPopup.dismiss();
                renameTagPopup = null;
            }
            for (SelfContentTag tag :
                    (ArrayList<SelfContentTag>) ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).tags) {
                // renameTagId "12" matches the tag whose id is 12; a null or non-numeric id makes
                // parseInt throw.
                if (tag.id == Integer.parseInt(renameTagId)) {
                    tag.name = pendingTagName;
                }
            }
            pendingTagName = null;
            renameTagId = null;

            tagAdapter.notifyDataSetChanged();
        }
        if (event.type == EventType.CreateTagFail) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
        if (event.type == EventType.CreateTagOk) {
            // The reply message is the new tag's id: "42" gives a tag with id 42, appended at the
            // end of the cached list.
            AlterUploader.sendLog(13);
            createTagPopup.dismiss();
            createTagPopup = null;
            SelfContentTag tag = new SelfContentTag();
            tag.name = pendingTagName;
            tag.id = Integer.parseInt(event.message);
            ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).tags.add(tag);

            tagAdapter.notifyDataSetChanged();

            pendingTagName = null;
            renameTagId = null;
        }
        if (event.type == EventType.DelTagOk) {
            ((UserProfile) CacheRegistry.profiles
                    .get(CacheRegistry.selfOpenId)).tags
                    .removeIf(new FriendFilter(this, 1));
            tagAdapter.notifyDataSetChanged();
            renameTagId = null;
            // Closes the option sheet stored by the OPTagRequest branch.
            PostDraftState.dismissActivePopup();
        }
        if (event.type == EventType.DelTagFail) {
            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity = this;
        AppState.currentPage = 25;
    }
}
