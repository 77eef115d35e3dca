/*
 * Shows a menu for changing the tag of PostDraftState.currentPost and reacts to results arriving
 * on the event bus. onCreate picks the menu entries from the post's current tagId. onMessage
 * handles three event types: a delete confirmation; a chosen tag, which it posts to
 * /post/tag/update; and an update confirmation, which also closes the tag popup. The subscriber is
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.melriza.socialname.UI.Post;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.SelectTag;
import com.melriza.socialname.Utils.ApiCallback2;
import com.melriza.socialname.Utils.PostDraftState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EditTagAction;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.SettingItem;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PostData;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.TagAction;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Menu for the tag of PostDraftState.currentPost. The list is built once in onCreate and is not
 * rebuilt after a delete or update, so the toasts tell the user to refresh.
 */
public class EditTagActivity extends BaseActivity {
    public RecyclerView tagList;
    /**
     * Nothing in this class assigns a popup to this field. onMessage only dismisses and clears it,
     * and the null check there lets an update confirmation arrive when no popup is showing.
     */
    public SelectTag selectTagPopup;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        View back = findViewById(R.id.back);
        View.OnClickListener backAction =new ClickListenerWrapper(
                new EditTagAction(this)
        );
        back.setOnClickListener(backAction);

        TextView title = findViewById(R.id.title);
        title.setText("编辑标签");

        tagList = findViewById(R.id.rv);
        // The second argument picks the list orientation. PostActivity passes 0 for its sideways
        // image strip, and this vertical menu passes 1.
        LinearLayoutManager linerlayout = LayoutUtils.createLinearLayoutManager(this, 1);
        tagList.setLayoutManager(linerlayout);

        ArrayList<SettingItem> menuItem2List = new ArrayList<>();
        // 帖子已有标签时提供删除和更换，否则只提供添加
        if (PostDraftState.currentPost.tagId != 0) {
            TagAction delAction = new TagAction(this, 0);
            SettingItem i0 = new SettingItem("删除标签", "", 1, false, delAction, false);
            menuItem2List.add(i0);
            EditTagAction authorAction = new EditTagAction(this, 1);
            SettingItem i2 = new SettingItem("更换标签", "", 1, false, authorAction, false);
            menuItem2List.add(i2);
        } else {
            TagAction addAction = new TagAction(this, 1);
            SettingItem i1 = new SettingItem("添加标签", "", 1, false, addAction, false);
            menuItem2List.add(i1);
        }

        ItemAdapter adapter = new ItemAdapter(menuItem2List, this, 16);
        tagList.setAdapter(adapter);

        EventBusManager.getDefault().register(this);

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // The branches are separate ifs rather than else-if. Each compares against a different
        // constant, so an event runs at most one of them.
        if(event.type==EventType.EditPostTagDelOk){
            Toast.makeText(this, "已生效，请刷新后查看", Toast.LENGTH_SHORT).show();

        }

        if(event.type==EventType.SelectTag){

            PostData d = PostDraftState.currentPost;
            // openid and pid identify the post. tagid is the event payload passed through as
            // given, so the id string from SelectTag is neither parsed nor checked before the
            // request.
            HashMap<String, String> param = LayoutUtils.mapOf("openid", d.openId);
            param.put("pid", String.valueOf(d.postId));
            param.put("tagid", event.data);
            HttpClient.post("/post/tag/update", param, new ApiCallback2(4));

        }
        // None of these branches handles a failed update. In that case the popup stays open for
        // another choice, and the menu is never rebuilt either way.
        if(event.type==EventType.EditPostTagUpdateOk){
            if(selectTagPopup!=null){
                selectTagPopup.dismiss();
                selectTagPopup =null;
            }
            Toast.makeText(this, "已生效，请刷新后查看", Toast.LENGTH_SHORT).show();

        }

    }


}
