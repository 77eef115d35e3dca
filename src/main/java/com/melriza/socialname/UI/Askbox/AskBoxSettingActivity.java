/*
 * Shows the ask-box settings as a list of four toggle rows. onCreate sets up an empty ItemAdapter,
 * registers on the event bus and then posts to /askme/config. When AskBoxConfigOk arrives, the
 * rows are built from AskBoxState.config and the adapter is redrawn. onDestroy clears the shared
 * config and unregisters.
 */
package com.melriza.socialname.UI.Askbox;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.Utils.ApiCallback2;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.AskBoxState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ChannelUseResponseHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.SettingItem;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.SettingClickAction;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AskBoxSettingActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ItemAdapter adapter;
    @Override
    public final void onCreate(Bundle savedInstanceSate){
        super.onCreate(savedInstanceSate);

        setContentView(R.layout.activity_askbox_setting);
        View backView = (View)findViewById(R.id.back);
        backView.setOnClickListener(new ClickListenerWrapper(new SettingClickAction(this,0)));

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager manager = LayoutUtils.createLinearLayoutManager(this, 1);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no rows; they arrive only after the config response.
        adapter = new ItemAdapter(new ArrayList(),this,16);

        recyclerView.setAdapter(adapter);
        // Registering before the request lets the screen receive the result event whenever it
        // arrives.
        EventBusManager.getInstance().register(this);

        HttpClient.post("/askme/config", null, new ApiCallback2(7));

    }
    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity=this;
        // Marks this screen as current, with page number 34.
        AppState.currentPage = 34;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == EventType.AskBoxConfigOk) {
            List<SettingItem> items = new ArrayList<>();
            // A row is on only when its config flag equals 1, so 0 or any other value shows it
            // off. The two rows for the profile page and showing names use
            // ChannelUseResponseHandler 0 and 1, while link access and avatar cover use
            // SettingClickAction 1 and 2.
            items.add(new SettingItem("允许在个人主页向我提问","",3, AskBoxState.config.enableFriend==1,new ChannelUseResponseHandler(0),false));
            items.add(new SettingItem("允许通过链接向我提问","",3, AskBoxState.config.openLink==1,new SettingClickAction(this,1),false));
            items.add(new SettingItem("提问链接中展示姓名","",3, AskBoxState.config.showName==1,new ChannelUseResponseHandler(1),false));
            items.add(new SettingItem("提问链接封面使用头像","",3, AskBoxState.config.linkbkUseAvatar==1,new SettingClickAction(this,2),false));
            // The whole list is replaced and redrawn, so a repeated config event rebuilds the rows
            // and does not add duplicates.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the shared config means the next time this screen opens it shows only values
        // from a fresh /askme/config response.
        AskBoxState.config =null;
        EventBusManager.getInstance().unregister(this);
    }
}
