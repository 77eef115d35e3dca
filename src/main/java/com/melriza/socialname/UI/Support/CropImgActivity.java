/*
 * Shows a picture in a crop view. The picture comes from the "imguri" extra when present,
 * otherwise it is decoded from the file named by the "imgpath" extra. The ok and cancel buttons go
 * to CropActionListener with codes 0 and 1.
 */
package com.melriza.socialname.UI.Support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.canhub.cropper.CropImageView;
import com.melriza.socialname.R;
import com.melriza.socialname.Utils.BaseActivity;
import com.melriza.socialname.Utils.CropActionListener;
import com.melriza.socialname.Utils.FileUtils;

public class CropImgActivity extends BaseActivity {
    public CropImageView cropImageView;
    public TextView okButton;
    public TextView cancelButton;
    public String imageUriText;
    public String imagePath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUriText=getIntent().getStringExtra("imguri");
        imagePath=getIntent().getStringExtra("imgpath");
        setContentView(R.layout.activity_cropimg);
        cropImageView=findViewById(R.id.img_crop);
        okButton=findViewById(R.id.tv_ok);
        cancelButton=findViewById(R.id.tv_cancle);
        
        // The URI wins when both extras are given; with neither, the crop view is left empty.
        if(imageUriText!=null){
            Uri uri=Uri.parse(imageUriText);
            cropImageView.setImageUriAsync(uri);
        }else if(imagePath!=null){
            byte[] image= FileUtils.readBytes(imagePath);
            BitmapFactory.Options options=new BitmapFactory.Options();
            // inScaled false keeps the bitmap at the file's own pixel size rather than scaling it
            // for screen density.
            options.inScaled = false;
            Bitmap b=BitmapFactory.decodeByteArray(image,0,image.length,options);
            cropImageView.setImageBitmap(b);
        }
        
        okButton.setOnClickListener(new CropActionListener(this, 0));
        cancelButton.setOnClickListener(new CropActionListener(this, 1));
    }
}
