package com.melriza.socialname.Utils;

import android.view.View;

/**
 * Spacer row between groups of settings (ItemAdapter mode 16, vh_settingspace); never bound.
 */
public final class SettingSpaceViewHolder extends BaseViewHolder {
    public SettingSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
