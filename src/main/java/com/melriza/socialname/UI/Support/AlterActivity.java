/*
 * Screen where the user writes text, attaches up to four pictures and picks a type, then submits
 * them as a report. Button clicks go to AlterActionHandler and AlterActionListener by code. Every
 * network result comes back as an event-bus message to onMessage, which is subscribed only between
 * onStart and onStop. Pictures upload one at a time: each success advances index and uploads the
 * next, and after the last one AlterUploader.alter sends the text, the picture count and the
 * chosen type. picPaths and AppState.tickets are read in parallel by index, so both need an entry
 * for every picture before the first upload.
 */
package com.melriza.socialname.UI.Support;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.PopupWindow.SelectAlterType;
import com.melriza.socialname.Utils.AlterActionListener;
import com.melriza.socialname.Utils.AlterActionHandler;
import com.melriza.socialname.Utils.AlterUploader;
import com.melriza.socialname.Utils.AppConfig;
import com.melriza.socialname.Utils.AppState;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.ClickListenerWrapper;
import com.melriza.socialname.Utils.EventBusManager;
import com.melriza.socialname.Utils.EventType;
import com.melriza.socialname.Utils.FileUtils;
import com.melriza.socialname.Utils.FriendsState;
import com.melriza.socialname.Utils.ItemAdapter;
import com.melriza.socialname.Utils.LayoutUtils;
import com.melriza.socialname.Utils.MessageEvent;
import com.melriza.socialname.Utils.PickerContext;
import com.melriza.socialname.Utils.PopupBuilder;
import com.melriza.socialname.Utils.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AlterActivity extends BaseActivity  {
    public SelectAlterType typePop;
    public EditText input;
    public ImageView addpic;
    public TextView doAlter;
    public RecyclerView rv;
    public TextView tvAlterTypeSelect;
    public View back;
    public List<String> picPaths;
    public ItemAdapter RecyclerAdapter;

    public static final int DEFAULT_VALUE=0;
    /**
     * Holds a value from LayoutUtils.getAlterTypes, not the server id; getAlterTypeId converts it
     * on submit, and it stays DEFAULT_VALUE until a SelectAlterType event matches a type.
     */
    public int ALTERTYPE=DEFAULT_VALUE;

    // index of the picture currently being uploaded
    public int  index=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter);
        back=(View)findViewById(R.id.back);
        input=(EditText)findViewById(R.id.input);
        addpic=(ImageView)findViewById(R.id.addpic);
        doAlter=(TextView)findViewById(R.id.doalter);
        rv=findViewById(R.id.rv);
        RecyclerAdapter =new ItemAdapter(this,17);
        tvAlterTypeSelect=findViewById(R.id.tv_alter_type_select);

        back.setOnClickListener(new ClickListenerWrapper(new AlterActionHandler(this,0)));
        addpic.setOnClickListener(new ClickListenerWrapper(new AlterActionListener(this, 0)));
        tvAlterTypeSelect.setOnClickListener(new ClickListenerWrapper(new AlterActionHandler(this,1)));
        doAlter.setOnClickListener(new ClickListenerWrapper(new AlterActionListener(this, 1)));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // The payload is parsed as an integer id and compared with each type's id. A non-numeric
        // payload makes Integer.parseInt throw, and an id with no match leaves both the type and
        // the label unchanged.
        if(event.type==EventType.SelectAlterType){
            int[] types= LayoutUtils.getAlterTypes(7);
            for(int i:types){
                if(LayoutUtils.getAlterTypeId(i)==Integer.parseInt(event.payload)){
                    if(typePop!=null){
                        typePop.dismiss();
                        typePop=null;
                    }
                    ALTERTYPE=i;
                    tvAlterTypeSelect.setText(LayoutUtils.getAlterTypeName(i));
                }
            }
        }
        // AlterFail is the failure event passed to each picture upload. index is not changed here,
        // so a later AlterPicRequest uploads the same picture again.
        EventType m=EventType.AlterFail;
        EventType e=event.type;
        if(e==m){
            Toast.makeText(AlterActivity.this, "系统繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        if(e==EventType.AlterPicRequest){
            uploadCurrentPic();

        }


        // Traced with three pictures: index goes from 0 to 1 and then to 2, each step uploading
        // the next picture. The third success makes index 3, which equals picPaths.size(), so the
        // report is submitted instead.
        if(e==EventType.UploadAlterPicOk){
            index++;
            if(index<picPaths.size()){
                uploadCurrentPic();
            }else{
                String sec = "sec:" + System.currentTimeMillis();
                int piclen=picPaths.size();
                String content=input.getText().toString();
                AlterUploader.alter(piclen,LayoutUtils.getAlterTypeId(ALTERTYPE),sec,content);
            }

        }
        if(e==EventType.AlterOk){
            Toast.makeText(AlterActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
            doAlter.setEnabled(false);
            this.finish();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before the first entry is read; only a grant opens the picker.
        if (requestCode == 20) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPicker();

            } else {
                Toast.makeText(AlterActivity.this, "获取权限失败，请手动前往设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Results that arrive while the screen is stopped are not delivered to onMessage.
        EventBusManager.getInstance().register(this);
    }
    @Override
    public final void onStop() {
        super.onStop();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Opens the picture picker (at most 4 pictures); the pick goes to listener action 2.
     */
    public final void openPicker(){
        PickerContext ctx = new PickerContext(AlterActivity.this);
        PopupBuilder builder = new PopupBuilder(ctx);
        builder.openGallery();
        builder.setStyle(FriendsState.pickerStyle(AlterActivity.this));
        builder.setImageEngine(AppConfig.imageEngine());
        builder.setMaxSelect(4);
        builder.forResult(new AlterActionListener(this, 2));
    }

    public final void uploadCurrentPic(){
            byte[] image = FileUtils.readBytes(picPaths.get(index));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the file's own pixel size, and RGB_565 uses two bytes per pixel
            // instead of four, halving memory before JPEG compression.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap mapTemp = BitmapFactory.decodeByteArray(image, 0, image.length,options);
            image = AlterUploader.compressJpeg(mapTemp);
            // The ticket at the picture's own index is used. The two event types tell the uploader
            // what to post on success and on failure, which returns control to onMessage.
            AlterUploader.uploadPicture((String) AppState.tickets.get(index), image,
                EventType.UploadAlterPicOk, EventType.AlterFail);
    }
}
