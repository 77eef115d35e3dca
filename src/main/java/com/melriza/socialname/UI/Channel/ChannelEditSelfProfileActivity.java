/*
 * Lets the user change their own avatar and display name in the current channel. A picked picture
 * waits in the static AvatarHolder.pendingAvatar until EditChannelAvatar starts the chain: loading
 * popup, file token, JPEG upload, then /channel/ea with the channel id and ticket, ending in
 * EditChannelAvatarDone. Name changes are sent by ProfileEditHandler and confirmed by
 * EditChannelNameDone. Both successes update AppData.currentGroup and set its notified flag.
 */
package com.melriza.socialname.UI.Channel;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.AvatarClickAction;
import com.melriza.socialname.Utils.ProfileEditHandler;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.AvatarCallback;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.ImageLoader;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.AppData;
import com.melriza.socialname.Utils.AvatarHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class ChannelEditSelfProfileActivity extends BaseActivity {
    public CircleImageView avatarView;
    public EditText nameInput;
    public Loading loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_editprofile);
        findViewById(R.id.back).setOnClickListener(new ClickListenerWrapper(this::finish));
        avatarView=findViewById(R.id.avatar);
        nameInput=findViewById(R.id.input);
        ImageLoader.load(this, avatarView, AppData.currentGroup.mAvatar);
        // The current name is only a hint, so the input starts empty and its text is the new name.
        nameInput.setHint(AppData.currentGroup.mName);
        avatarView.setOnClickListener(new ClickListenerWrapper(new AvatarClickAction(this)));
        ((TextView)findViewById(R.id.btn_save)).setOnClickListener(new ClickListenerWrapper(new ProfileEditHandler(this)));
        EventBusManager.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
        // AvatarHolder.pendingAvatar is static; clearing it keeps a picked image from carrying over to
        // the next time this screen opens.
        AvatarHolder.pendingAvatar=null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 is the album permission; granting it reopens the picker, denying only
        // shows a toast.
        if(requestCode==20){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickAvatar();
            }else{
                Toast.makeText(this, "您拒绝了相册权限，已使用默认头像", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState.currentActivity =this;
        // screen id of the channel profile editor
        AppState.currentPage = 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent){
        // Without a pending picture the event does nothing and no loading popup appears.
        if(messageEvent.type== EventType.EditChannelAvatar){
            if(AvatarHolder.pendingAvatar!=null){
                loading=new Loading(this);
                loading.showPopupWindow();
                AlterUploader.requestFileToken(1,
                        EventType.EditChannelAvatarRequest, EventType.EditChannelAvatarFail);
            }
        }
        if(messageEvent.type== EventType.EditChannelAvatarRequest){
            // The ticket from AppState.tickets.get(0) names the upload, and the same string is
            // later sent to /channel/ea as "tk".
            byte[] comp = AlterUploader.compressJpeg(AvatarHolder.pendingAvatar);
            AlterUploader.uploadPicture((String) AppState.tickets.get(0),comp,
                    EventType.EditChannelAvatarUpload,EventType.EditChannelAvatarFail);
        }
        if(messageEvent.type== EventType.EditChannelAvatarUpload){
            // The channel id comes from AppData.currentChannel, while the shown avatar and name
            // come from AppData.currentGroup.
            long groupId= AppData.currentChannel.id;
            String link=(String) AppState.tickets.get(0);
            HashMap<String, String> args = new HashMap<>();
            args.put("cid", String.valueOf(groupId));
            args.put("tk", link);
            HttpClient.request("/channel/ea", args, new AvatarCallback(23));
        }

        if(messageEvent.type== EventType.EditChannelAvatarDone){
            // loading was created when the avatar chain started, so this event is expected only
            // after EditChannelAvatar.
            loading.dismiss();
            loading=null;
            if(messageEvent.message.equals("0")){
                // On success the pending bitmap is shown locally; the server copy is not reloaded.
                avatarView.setImageBitmap(AvatarHolder.pendingAvatar);
                AppData.currentGroup.notified=true;
                Toast.makeText(this, "已更换", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
        // The null check makes a failure with no upload in progress a no-op.
        if(messageEvent.type== EventType.EditChannelAvatarFail && loading!=null){
            loading.dismiss();
            loading=null;
            Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
        }
        if(messageEvent.type== EventType.EditChannelNameDone){
            if(messageEvent.message.equals("0")){
                // The name is read again from the input when the answer arrives; after success the
                // field is emptied, shows the new name as hint and is disabled.
                String newName=nameInput.getText().toString().trim();
                AppData.currentGroup.mName=newName;
                AppData.currentGroup.notified=true;
                nameInput.setText("");
                nameInput.setHint(newName);
                nameInput.setEnabled(false);
                Toast.makeText(this, "已更换", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Single-picture gallery picker; the result goes to ProfileEditHandler, the same handler as
     * the save button.
     */
    public final void pickAvatar(){
        PickerContext picker=new PickerContext(this);
        PopupBuilder builder=new PopupBuilder(picker);
        builder.openGallery();
        builder.setStyle(FriendsState.pickerStyle(this));
        builder.setImageEngine(AppConfig.imageEngine());
        builder.setMaxSelect(1);
        builder.forResult(new ProfileEditHandler(this));
    }
    public static final int DEFAULT_AVATAR=0;
}
