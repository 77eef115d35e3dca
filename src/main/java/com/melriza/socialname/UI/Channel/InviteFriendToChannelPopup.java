/*
 * Centered popup, opened from ChannelProfileActivity, that lets the user choose friends to invite
 * into AppData.currentChannel. Rows in the list send SelectFriend and UnSelectFriend events, which
 * grow and shrink selectedFriends, the list handed to the adapter. The invite button goes to
 * ClickActionHandler(3, this), and an InviteFriendDone result closes the popup on success.
 */
package com.melriza.socialname.UI.Channel;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FilterPredicate;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class InviteFriendToChannelPopup extends CenterPopupView {
    public TextView titleText;
    public TextView inviteButton;
    public RecyclerView friendList;
    /**
     * Holds the chosen friends as carried in event.data. The field is final, so the reference
     * given to the adapter never changes.
     */
    public final ArrayList<String> selectedFriends = new ArrayList<>();

    public static final int DEFAULT_FLAG = 0;

    public InviteFriendToChannelPopup(ChannelProfileActivity context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() { return R.layout.popupwindow_invite_friend_tochannel; }

    @Override
    public final void onCreate() {
        titleText = findViewById(R.id.title);
        inviteButton = findViewById(R.id.invite);
        friendList = findViewById(R.id.rv);

        LinearLayoutManager linearManager = new LinearLayoutManager(getContext());
        linearManager.setOrientation(RecyclerView.VERTICAL);
        friendList.setLayoutManager(linearManager);
        ItemAdapter adapter = new ItemAdapter(getContext(), this.selectedFriends, 6);
        friendList.setAdapter(adapter);

        // Registered here and unregistered in onDismiss(), so the two must stay paired.
        EventBusManager.getDefault().register(this);

        // The title shows the name of the current channel, so AppData.currentChannel must be set
        // before the popup is built.
        this.titleText.setText(AppData.currentChannel.name);
        this.inviteButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(3, this)));
    }

    @Override
    public final void onDismiss() { EventBusManager.getDefault().unregister(this); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Adding does not check for an existing entry, so a repeated SelectFriend adds a
        // duplicate. removeIf drops every entry that the predicate matches.
        if (event.type == EventType.SelectFriend) this.selectedFriends.add(event.data);
        if (event.type == EventType.UnSelectFriend) this.selectedFriends.removeIf(new FilterPredicate(3, event));
        if (event.type == EventType.InviteFriendDone) {
            // "0" means success, which shows a toast and then calls dismiss(). Other data is shown as a
            // toast and the popup stays open.
            if (event.data.equals("0")) {
                Toast.makeText(getContext(), "已邀请", Toast.LENGTH_SHORT).show();
                dismiss();
            } else Toast.makeText(getContext(), event.data, Toast.LENGTH_SHORT).show();
        }
    }
}
