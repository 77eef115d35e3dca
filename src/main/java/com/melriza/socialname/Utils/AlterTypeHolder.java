package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;

/**
 * Request type row of the alteration screen's type popup (AnonLabelAdapter mode 2); a tap picks
 * the type (PickerContext 22).
 */
public final class AlterTypeHolder extends BaseViewHolder {
    public int type;
    public final TextView nameView;

    public AlterTypeHolder(AnonLabelAdapter adapter, View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.content);
        itemView.setOnClickListener(new ClickListenerWrapper(new PickerContext(this, 22, adapter)));
    }
}
