/*
 * Bottom sheet for one channel post with two horizontal rows: reactions and operations. The
 * reactions are every AppData.reactTypes entry with a non-negative id, handed to ReactAdapter with
 * the post's own reactions. The operations depend on who wrote the post and the user's role in its
 * channel, and each one is a BottomOpAction with code 0 or 1.
 */
package com.melriza.socialname.UI.Channel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.ChannelInfo;
import com.melriza.socialname.Utils.ChannelPost;
import com.melriza.socialname.Utils.OpEntry;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.ReactItem;
import com.melriza.socialname.Utils.BottomOpAction;
import com.melriza.socialname.Utils.OpItem;
import com.melriza.socialname.Utils.ReactAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelPostBottomOpSheet extends BottomPopupView {
    public final ChannelPost post;
    public RecyclerView reactsList;
    public RecyclerView opsList;
    public ChannelPostBottomOpSheet(Context context, ChannelPost post) {
        super(context);
        this.post = post;
    }

    @Override
    public final void onCreate() {
        reactsList = findViewById(R.id.reacts);
        getContext();
        LinearLayoutManager reactsLayout = new LinearLayoutManager(getContext());
        reactsLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        reactsList.setLayoutManager(reactsLayout);
        List<ReactItem> reacts = getreacts();
        ReactAdapter adapter = new ReactAdapter(post, reacts, post.myReacts, getContext());
        reactsList.setAdapter(adapter);

        opsList = findViewById(R.id.ops);
        getContext();
        LinearLayoutManager opsLayout = new LinearLayoutManager(getContext());
        opsLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        opsList.setLayoutManager(opsLayout);
        ItemAdapter adapter2 = new ItemAdapter(getContext(), getOps(), 3);
        opsList.setAdapter(adapter2);
    }

    public List<ReactItem> getreacts() {
        List<ReactItem> items = new ArrayList<>();
        // Every entry must be a ReactItem. Negative ids are left out, such as -1, whose emoji the
        // shred operation uses.
        for (Object value : AppData.reactTypes) {
            ReactItem reactItem = (ReactItem) value;
            if (reactItem.id >= 0) {
                items.add(reactItem);
            }
        }
        return items;
    }

    public List<OpEntry> getOps() {
        ChannelPost post = this.post;
        ChannelInfo channel = AppData.findChannel(post.cid);
        List<OpEntry> items = new ArrayList<>();
        // Own post: only delete. For another user's post, an unknown channel or a role other than
        // 0 gives only shred, while role 0 gives both, labelled for the owner. Delete follows the
        // same rule as DelChannelPost in ChannelHomeActivity.
        if (post.mine) {
            items.add(new OpItem("🗑️", "删除", new BottomOpAction(this, 0)));
        } else {
            if (channel == null || channel.role != 0) {
                items.add(new OpItem(AppData.getReact(-1).emoji, "粉碎", new BottomOpAction(this, 1)));
            } else {
                items.add(new OpItem("🗑️", "圈主删除", new BottomOpAction(this, 0)));
                items.add(new OpItem(AppData.getReact(-1).emoji, "圈主粉碎", new BottomOpAction(this, 1)));
            }
        }
        return items;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bottomsheet_channel_post_op; // 布局文件
    }
}
