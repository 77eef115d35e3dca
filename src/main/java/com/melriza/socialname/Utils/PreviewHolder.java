package com.melriza.socialname.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.photoview.PhotoView;

/**
 * Library remnant (PictureSelector's preview page holder): one page of the media preview.
 */
public class PreviewHolder extends RecyclerView.ViewHolder {
    // The page's image (the library layout's preview_image).
    public final PhotoView photo;

    public PreviewHolder(View itemView) {
        super(itemView);
        photo = itemView.findViewById(com.luck.picture.lib.R.id.preview_image);
    }
}
