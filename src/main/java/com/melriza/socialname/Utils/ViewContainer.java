/*
 * Holds one settings row's title, subtitle, switch and divider, each looked up once by id when the
 * holder is created so that binding a row reuses them; item is a mutable SettingItem field that
 * the constructor leaves unset.
 */
package com.melriza.socialname.Utils;

import android.view.View;
import android.widget.TextView;

import com.melriza.socialname.R;
import com.suke.widget.SwitchButton;

/**
 * Holder of a settings row (ItemAdapter mode 16, vh_settingitem).
 */
public final class ViewContainer extends BaseViewHolder {
    public SettingItem item;
    public final TextView titleView;
    public final TextView subtitleView;
    public final SwitchButton switchButton;
    public final View dividerView;

    public ViewContainer(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        // The test class finds this switch by the id name "sb" and casts it to SwitchButton.
        switchButton = itemView.findViewById(R.id.sb);
        dividerView = itemView.findViewById(R.id.divider);
    }
}
