package com.melriza.socialname.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Library remnant (PictureSelector's preview page holder): one page of the media preview.
 */
public class PreviewHolder extends RecyclerView.ViewHolder {
    public PreviewHolder(View itemView) {
        super(itemView);
    }
}
