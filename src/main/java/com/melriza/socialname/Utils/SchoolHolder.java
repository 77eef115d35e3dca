package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * School suggestion row (ContextHolder school mode, vh_school); a tap picks the school
 * (PickerContext 21).
 */
public final class SchoolHolder extends BaseViewHolder {
    public SchoolInfo school;
    public final TextView nameView;

    public SchoolHolder(ContextHolder adapter, View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.name);
        itemView.setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 21, adapter)));
    }
}
