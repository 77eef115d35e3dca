/*
 * A centered popup that lets the user join a channel with a passphrase. onCreate binds the views,
 * subscribes the popup to the event bus and hands the search and join buttons to click handlers
 * that receive this popup. Results come back as MessageEvents. A DecChannelSec event either
 * reports a wrong passphrase or, when AppData.currentUser has been filled, swaps the search button
 * for the inviter's avatar, the invite text, the channel name and a join button. A JoinChannel
 * event finishes or reports the join, and onDismiss clears the shared AppData.currentUser.
 */
package com.melriza.socialname.UI.Support.PopupWindow;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.melriza.socialname.R;
import com.melriza.socialname.UI.Channel.MyChannelActivity;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.ArgChecks;
import com.melriza.socialname.Utils.ClickActionDispatcher;
import com.melriza.socialname.Utils.ClickActionHandler;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PostApi;
import com.melriza.socialname.Utils.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.ThreadMode;

public class JoinChannelPopup extends CenterPopupView {
    public EditText passwordInput;
    public TextView searchButton;
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView channelNameView;
    public TextView joinButton;
    public JoinChannelPopup(MyChannelActivity context) {
        super(context);
    }
    @Override
    public int getImplLayoutId()
    {
        return R.layout.popupwindow_channel_join;
    }
    /**
     * Views must be bound before the listeners are set, because the click handlers and onMessage
     * both reach the views through these public fields.
     */
    @Override
    public final void onCreate()     //绑定数据
    {
        passwordInput = findViewById(R.id.input);
        searchButton = findViewById(R.id.btn_search);
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        channelNameView = findViewById(R.id.cname);
        joinButton = findViewById(R.id.btn_join);
        // This registration is undone only in onDismiss(), so the two must stay paired.
        EventBusManager.getDefault().register(this);
        searchButton.setOnClickListener(new ClickListenerWrapper(new ClickActionHandler(28, this)));
        joinButton.setOnClickListener(new ClickListenerWrapper(new ClickActionDispatcher(26, this)));
    }
    /**
     * This runs on the main thread, so it can change view visibility and text directly. The two
     * event types are checked by separate ifs, and each event matches at most one of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if(event.type == EventType.DecChannelSec) {
            // A DecChannelSec event with no AppData.currentUser set counts as a rejected
            // passphrase, and the toast asks for the correct one.
            if(AppData.currentUser == null) {
                Toast.makeText(getContext(), "请输入正确的密令", Toast.LENGTH_SHORT).show();
            }
            else {
                // Hides the keyboard before the result views replace the search button.
                ArgChecks.hideSoftInput(getContext(), passwordInput);
                searchButton.setVisibility(GONE);
                avatarView.setVisibility(VISIBLE);
                nameView.setVisibility(VISIBLE);
                channelNameView.setVisibility(VISIBLE);
                joinButton.setVisibility(VISIBLE);
                ImageLoader.load(getContext(), avatarView, (String) AppData.currentUser.avatarUrl);
                nameView.setText((String) AppData.currentUser.inviterName + " 邀请你加入");
                channelNameView.setText((String) AppData.currentUser.channelName);
            }
        }
        if(event.type == EventType.JoinChannel) {
            // equals is called on this value, so a JoinChannel event must carry a non-null
            // message.
            String txt = event.message;
            // Only "0" counts as success. It calls PostApi.onChannelJoined() before dismiss(). Any other
            // message is shown as-is in a toast.
            if(txt.equals("0")) {
                PostApi.onChannelJoined();
                dismiss();
            }
            else Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public final void onDismiss()
    {
        // Clearing the shared value here keeps one popup's decoded channel from carrying over into
        // the next one.
        AppData.currentUser = null;
        EventBusManager.getDefault().unregister(this);
    }
}
