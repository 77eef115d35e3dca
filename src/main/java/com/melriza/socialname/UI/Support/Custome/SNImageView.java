package com.melriza.socialname.UI.Support.Custome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.Map;

/**
 * Image view of the app's picture slots: shows a picture from a local path, and keeps the index
 * of its slot in a row of pictures.
 */
public class SNImageView extends AppCompatImageView {

    public int index;
    public String imgPath;

    public SNImageView(Context context) {
        super(context);
    }

    public SNImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SNImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImgPath(String path) {
        this.imgPath = path;
        Glide.with(this).load(path).into(this);
    }

    /**
     * Decodes the picture file at path and puts it into bitmaps under path; a file that cannot be
     * decoded leaves bitmaps unchanged. Reads the disk, so it runs off the main thread.
     */
    public static void loadBitmap(String path, Map bitmaps) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            bitmaps.put(path, bitmap);
        }
    }
}
