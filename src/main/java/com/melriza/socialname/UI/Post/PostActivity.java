/*
 * Composes a new post from text, an optional cover image or up to ten picked images, and an
 * optional tag, and drives each step through the event bus. Clicks go to wrapped action objects,
 * whose outcomes return as MessageEvents in onMessage. Prepared images fill a sideways list, and a
 * chosen tag id is looked up in the user's cached profile. A passed check either sends a text-only
 * post at once or finishes the screen and leaves the images to a background upload. Picture state
 * lives in the static PicUploadState, which onDestroy clears unless such an upload was started.
 */
package com.melriza.socialname.UI.Post;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;
import com.melriza.socialname.UI.Support.PopupWindow.AssertPopup;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;
import com.melriza.socialname.UI.Support.PopupWindow.SelectTag;
import com.melriza.socialname.Utils.ActionBarConfig;
import com.melriza.socialname.Utils.ActivityAction;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CacheRegistry;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.GDAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PicUploadState;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.PostActivityClickListener;
import com.melriza.socialname.Utils.PostState;
import com.melriza.socialname.Utils.SelfContentTag;
import com.melriza.socialname.Utils.StringMatchPredicate;
import com.melriza.socialname.Utils.Subscribe;
import com.melriza.socialname.Utils.UserProfile;

import org.greenrobot.eventbus.ThreadMode;

public class PostActivity extends BaseActivity {

    public View backButton;
    public TextView sendButton;
    public View picButton;
    public View tagButton;
    public View tagIconView;

    public EditText contentInput;
    public RecyclerView picsRecycler;
    public TextView tagText;
    public SNImageView picView;

    public Loading loadingPopup;
    public SelectTag selectTagPopup;

    public GDAdapter picAdapter;

    public static final int INITIAL_VALUE = 0;

    /**
     * Text that is blank after trimming counts as empty, so whitespace-only input leaves at once.
     * Any other text first asks for confirmation in a popup, whose confirm action is an
     * ActivityAction on this screen.
     */
    public static void confirmExit(PostActivity activity) {
        if (activity.contentInput.getText().toString().trim().isEmpty()) {
            activity.finish();
        } else {
            new AssertPopup(activity, "退出", "确定放弃编辑并退出？", "确定", "取消",
                    new ActivityAction(activity, 3)).showPopupWindow();
        }
    }

    /**
     * The null check lets several event branches call this even when no loading popup was shown.
     * Clearing the field makes a second call do nothing.
     */
    public final void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        backButton = findViewById(R.id.back);
        sendButton = findViewById(R.id.tv_send);
        tagButton = (View) findViewById(R.id.tag);
        tagIconView = (View) findViewById(R.id.icon_tag);
        picButton = (View) findViewById(R.id.pic);

        backButton.setOnClickListener(new ClickListenerWrapper(
                new ActivityAction(this, 0)
        ));

        contentInput = (EditText) findViewById(R.id.content_input);
        picsRecycler = (RecyclerView) findViewById(R.id.pics);
        tagText = (TextView)findViewById(R.id.tv_tag);

        // The image list and the tag label start hidden and are shown only from onMessage, once
        // images are prepared or a tag is chosen.
        picsRecycler.setVisibility(View.GONE);
        tagText.setVisibility(View.GONE);

        picButton.setOnClickListener(new ClickListenerWrapper(
                new PostActivityClickListener(this, 0)
        ));

        tagButton.setOnClickListener(new ClickListenerWrapper(
                new ActivityAction(this, 1)
        ));

        // 拦截系统返回键
        {
            OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
            ActionBarConfig callback = new ActionBarConfig(this, 4, true);
            dispatcher.addCallback(callback);
        }

        sendButton.setOnClickListener(new ClickListenerWrapper(
                new PostActivityClickListener(this, 1)
        ));


        EventBusManager.getDefault().register(this);
        // A cover bitmap already held in PicUploadState replaces the pick button with a preview.
        // picView is looked up in both branches, so later code can rely on it being set.
        if(PicUploadState.coverBitmap!=null){
            findViewById(R.id.icon_pic).setVisibility(View.GONE);
            picButton.setVisibility(View.GONE);
            picView =(SNImageView) findViewById(R.id.pic_real);
            picView.setVisibility(View.VISIBLE);
            picView.setImageBitmap(PicUploadState.coverBitmap);

        }else{
            picView =(SNImageView) findViewById(R.id.pic_real);
            picView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
        // When a background upload was started, PicUploadState is left intact as the screen
        // closes. Otherwise the picked images, cover and tag are cleared so the next post starts
        // empty.
        if(!PostState.uploadInBackground){
            PicUploadState.clear();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
//点击某图片叉号，删除图片，刷新列表

        if(event.type == EventType.CanclePostPic){
            // The payload is the image uri. It is removed from the path list and from both
            // uri-keyed maps so the three stay in step.
            String uri = event.data;

            //把对应asset从assets队列删除
            PicUploadState.imagePaths.removeIf(new StringMatchPredicate(uri,1));
            PicUploadState.bitmaps.remove(uri);
            PicUploadState.bitmapBytes.remove(uri);

            // When the last image goes, the list is hidden and the adapter dropped, so the next
            // PostPicPrepareOk builds a fresh one. Otherwise the existing adapter is told its data
            // changed.
            if(PicUploadState.imagePaths.isEmpty()){
                picsRecycler.setVisibility(View.GONE);
                picAdapter = null;

            }else{
                picAdapter.notifyDataSetChanged();
            }
        }
        if (event.type == EventType.PostPicPrepareOk) {
            dismissLoading();
            // An empty path list after preparing counts as a failed selection, and the user gets a
            // toast.
            if(!PicUploadState.imagePaths.isEmpty()){
                picAdapter = new GDAdapter(this, 4);
                LinearLayoutManager g = LayoutUtils.createLinearLayoutManager(this, 0);
                picsRecycler.setVisibility(View.VISIBLE);
                picsRecycler.setLayoutManager(g);
                picsRecycler.setAdapter(picAdapter);
            }else{
                Toast.makeText(this,"图片选择失败",Toast.LENGTH_SHORT).show();
            }

        }
        if (event.type == EventType.AddNewTag) {
            // Assumes the tag popup is open, since the field is dereferenced without a check. The
            // popup is closed before the profile tag editor opens with addnew set to true.
            selectTagPopup.dismiss();
            selectTagPopup=null;
            Intent intent = new Intent();
            intent.setClass(PostActivity.this, com.melriza.socialname.UI.Profile.EditTagActivity.class);
            intent.putExtra("addnew", true);
            startActivity(intent);
        }
        if (event.type == EventType.SelectTag) {

            // The payload is the tag id as text, and parseInt throws on non-numeric data. The
            // earlier choice is reset first, so an id not found among the cached profile's tags
            // leaves no tag selected. For example, data "7" selects the cached tag whose id is 7;
            // if none matches, selectedTag stays null and the popup stays open.
            int id = Integer.parseInt(event.data);
            PicUploadState.selectedTag =null;
            for(SelfContentTag t: ((UserProfile) CacheRegistry.profiles.get(CacheRegistry.selfOpenId)).tags){
                if(t.id==id){
                    PicUploadState.selectedTag=t;
                    break;
                }
            }
            if(PicUploadState.selectedTag!=null){
                selectTagPopup.dismiss();
                selectTagPopup=null;
                tagText.setVisibility(View.VISIBLE);
                tagText.setText("#"+PicUploadState.selectedTag.name);
                tagIconView.setBackground(getDrawable(R.drawable.icon_tag_selected));
                // With the tag label now visible above the input, only the top padding is set to
                // 0; the left, right and bottom padding are kept.
                contentInput.setPadding(contentInput.getPaddingLeft(),0,contentInput.getPaddingRight(),contentInput.getPaddingBottom());
            }
        }
        if (event.type == EventType.PostCheckOk) {
            {
                if(!PicUploadState.imagePaths.isEmpty() && PicUploadState.coverBitmap!=null){
                    //多图模式，清空头图
                    PicUploadState.coverBitmap=null;
                }
            }
            //没有图片，没有头图，纯文生成
            if (PicUploadState.imagePaths.isEmpty() && PicUploadState.coverBitmap==null) {
                // A missing tag is sent as id 0 and a missing token as an empty string. The image
                // count passed here is always 0, because this branch runs only when the path list
                // is empty.
                long tid = PicUploadState.selectedTag == null ? 0 : PicUploadState.selectedTag.id;
                AlterUploader.makePost(PicUploadState.content, PicUploadState.imagePaths.size(),
                        tid,
                        AppState.token == null ? "" : AppState.token,
                        0, EventType.PostMakeOk, EventType.PostMakeFail);
                // Loading is dismissed as soon as the request is handed off. The outcome arrives
                // later as PostMakeOk or PostMakeFail, both handled below.
                dismissLoading();
            } else {
                // Setting this flag before finish stops onDestroy from clearing PicUploadState, so
                // the picked images survive the screen closing.
                PostState.uploadInBackground = true;
                finish();
            }
        }
        // Both failure types show the event data as the message and keep the screen open with its
        // content, ready for another attempt.
        if (event.type == EventType.PostCheckFail || event.type == EventType.PostMakeFail) {
            dismissLoading();
            Toast.makeText(this, event.data, Toast.LENGTH_SHORT).show();
        }
        if(event.type == EventType.PostMakeOk){
            PostState.reloadMe=true;
            finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // This runs on every start, not only at creation, so returning to this screen from the tag
        // editor records it as current again.
        AppState.currentActivity = this;
        AppState.currentPage = 9;
    }

    /**
     * Called from onRequestPermissionsResult once access is granted. The gallery allows at most
     * ten images, and the selection is delivered to a PostActivityClickListener built for this
     * activity.
     */
    public final void openImagePicker() {
        // 打开图片选择器
        PickerContext pickerContext = new PickerContext(PostActivity.this);
        PopupBuilder builder = new PopupBuilder(pickerContext);
        builder.openGallery();
        builder.setStyle(FriendsState.pickerStyle(this));
        builder.setImageEngine(AppConfig.imageEngine());
        builder.setMaxSelect(10);
        builder.forResult(new PostActivityClickListener(this, 2));

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 20 is handled here. The picker opens only if the first permission was
        // granted, and an empty result array, as when the request is cancelled, counts as a
        // refusal.
        if (requestCode == 20) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(this, "获取权限失败，请手动前往设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
