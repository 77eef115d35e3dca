/*
 * Acts as AskBoxActivity's dialog and click callback. Confirming ignores the ask selected in
 * AskBoxState, clicking opens the ask box settings screen, and cancelling does nothing.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;

import com.melriza.socialname.UI.Askbox.AskBoxActivity;
import com.melriza.socialname.UI.Askbox.AskBoxSettingActivity;

public final class AskBoxListener implements ClickAction2, AssertCallback {
    public final AskBoxActivity activity;

    public AskBoxListener(AskBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The selection is read at confirm time, so it must be set before the dialog is confirmed.
        long cid = AskBoxState.selectedAskId;
        AlterUploader.ignoreAskBox(cid);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, AskBoxSettingActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
