/*
 * Runs the registration form. onCreate subscribes to the event bus and either builds the form at
 * once or first fetches example accounts, with initViews then following the RegisterDataOk event.
 * Avatar choice, school choice, avatar upload and the final registration call all report back as
 * bus events handled in onMessage, which updates the views. A successful avatar upload leads to
 * the /user/reg post. Each failure event dismisses the loading popup and re-enables the register
 * button so the user can try again.
 */
package com.melriza.socialname.UI.Register;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.SelectSchool.SelectSchoolActivity;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.Utils.ApiCallback2;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.ArgChecks;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AvatarAction;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.CodeResponseHandler;
import com.melriza.socialname.Utils.CountdownPoller;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.HttpClient;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.RegisterAction;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.FriendsState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {
    public TextView registerButton;
    public Loading loadingPopup;
    public EditText nameInput;
    public RecyclerView exampleList;
    public com.melriza.socialname.Utils.GDAdapter exampleAdapter;
    public CircleImageView avatarImage;
    public View avatarIcon;
    public TextView schoolView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each form starts without an avatar, not with the one the last registration picked.
        ArgChecks.avatarBitmap = null;
        // Registering before the request below lets a later RegisterDataOk event reach onMessage.
        EventBusManager.getDefault().register(this);
        // Example accounts must be loaded before the form can be shown
        if (ArgChecks.accountExamples == null) {
            HttpClient.get("/user/accounteg", null, new ApiCallback2(10));
        } else {
            initViews();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity's views after it is
        // destroyed.
        EventBusManager.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Each check is an independent if, so an event runs only the branches whose type it
        // matches. The view fields used here are assigned only in initViews, so they are null
        // until the form has been built.
        if (event.type == EventType.RegisterDataOk) {
            initViews();
        }
        if (event.type == EventType.AvatarReady) {
            avatarImage.setImageBitmap(ArgChecks.avatarBitmap);
            avatarIcon.setVisibility(View.GONE);
        }
        if (event.type == EventType.SelectSchoolOK) {
            schoolView.setText(event.data);
        }
        if (event.type == EventType.UploadAvatarPrepareFail || event.type == EventType.UploadAvatarFail) {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
                loadingPopup = null;
            }
            registerButton.setEnabled(true);
            Toast.makeText(this, "服务繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        if (event.type == EventType.UploadAvatarPrepare) {
            // Uploads the avatar as compressed JPEG data using the first entry of
            // AppState.tickets. UploadAvatar is named as the success event and UploadAvatarFail as
            // the failure event, so the outcome comes back through this same method.
            AlterUploader.uploadPicture((String) AppState.tickets.get(0), AlterUploader.compressJpeg(ArgChecks.avatarBitmap), EventType.UploadAvatar, EventType.UploadAvatarFail);
        }
        if (event.type == EventType.UploadAvatar) {
            HashMap<String, String> params = new HashMap<>();
            // The name is read from ArgChecks.pendingName, not from nameInput.
            String name = ArgChecks.pendingName;
            // The avatar value sent is read from the same first tickets entry that was passed to
            // the upload.
            String avatarUrl = (String) AppState.tickets.get(0);
            params.put("name", name);
            // The school picked on the form, empty when none was picked.
            params.put("school", schoolView.getText().toString());
            params.put("avatar", avatarUrl);
            HttpClient.post("/user/reg", params, new CodeResponseHandler(11));
        }
        if (event.type == EventType.RegisterOk) {
            loadingPopup.dismiss();
            loadingPopup = null;
            // On success the button is relabelled and left disabled, so no second registration can
            // be sent from it.
            registerButton.setText("注册成功，即将进入");
            registerButton.setEnabled(false);
            new CountdownPoller(this, 400L, 100L, 8).start();
        }
        if (event.type == EventType.RegisterFail) {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
                loadingPopup = null;
            }
            registerButton.setEnabled(true);
            Toast.makeText(this, event.data, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 20, a grant opens the picker. Otherwise the bundled default avatar is
        // decoded and AvatarReady is posted, so onMessage still shows an avatar and hides
        // avatarIcon.
        if (requestCode == 20) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAvatarPicker();
            } else {
                Toast.makeText(this, "您拒绝了相册权限，已使用默认头像", Toast.LENGTH_SHORT).show();
                ArgChecks.avatarBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.defaultavatar);
                EventBusManager.getDefault().post(new MessageEvent(EventType.AvatarReady));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each time the screen becomes visible, this activity is recorded as current in shared
        // state, with page number 7.
        AppState.currentActivity = this;
        AppState.currentPage = 7;
    }

    public final void openAvatarPicker() {
        // Configures a gallery picker limited to one image and hands its result to a
        // RegisterAction.
        PickerContext context = new PickerContext(this);
        PopupBuilder builder = new PopupBuilder(context);
        builder.openGallery();
        builder.setStyle(FriendsState.pickerStyle(this));
        builder.setImageEngine(AppConfig.imageEngine());
        builder.setMaxSelect(1);
        builder.forResult(new RegisterAction(this, 2));
    }

    public final void initViews() {
        // The layout is set here rather than in onCreate, so the form appears only once the
        // example accounts are available.
        setContentView(R.layout.activity_register);
        TextView whyRealLabel = findViewById(R.id.whyreal_lable);
        whyRealLabel.setOnClickListener(new ClickListenerWrapper(new RegisterAction(this, 0)));
        exampleList = findViewById(R.id.egs);
        exampleAdapter = new com.melriza.socialname.Utils.GDAdapter(this, 5);
        LinearLayoutManager layoutManager = LayoutUtils.createLinearLayoutManager(this, 0);
        exampleList.setLayoutManager(layoutManager);
        exampleList.setAdapter(exampleAdapter);
        // The avatar image and the icon each get an AvatarAction, so tapping either one starts the
        // same avatar choice.
        avatarImage = findViewById(R.id.register_avatar);
        avatarImage.setOnClickListener(new ClickListenerWrapper(new AvatarAction(this)));
        avatarIcon = findViewById(R.id.icon_pic);
        avatarIcon.setOnClickListener(new ClickListenerWrapper(new AvatarAction(this)));
        schoolView = findViewById(R.id.school);
        // Tapping the school row opens SelectSchoolActivity. schoolView is later filled from the
        // data of a SelectSchoolOK event.
        findViewById(R.id.school_row).setOnClickListener(view -> startActivity(new Intent(this, SelectSchoolActivity.class)));
        registerButton = findViewById(R.id.btn_doreg);
        registerButton.setOnClickListener(new ClickListenerWrapper(new RegisterAction(this, 1)));
        nameInput = findViewById(R.id.input_name);
    }
}
