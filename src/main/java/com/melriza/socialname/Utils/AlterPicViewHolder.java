package com.melriza.socialname.Utils;

import android.view.View;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;

/**
 * Picked picture of the real-name request (ItemAdapter mode 17, vh_alter_pic).
 */
public final class AlterPicViewHolder extends BaseViewHolder {
    public final SNImageView imageView;

    public AlterPicViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img);
    }
}
