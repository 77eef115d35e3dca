/*
 * Holds one picked image's view and path, and wires its cancel button to a PickerContext with code
 * 13 that receives this holder and the owning adapter.
 */
package com.melriza.socialname.Utils;

import android.view.View;

import com.melriza.socialname.R;
import com.melriza.socialname.UI.Support.Custome.SNImageView;

public final class ImageViewHolder extends BaseViewHolder {
    public final SNImageView image;
    public String path;
    public ImageViewHolder(final GDAdapter adapter, final View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img);
        itemView.findViewById(R.id.cancle).setOnClickListener(new ClickListenerWrapper(new PickerContext(this,13,adapter)));
    }
}
