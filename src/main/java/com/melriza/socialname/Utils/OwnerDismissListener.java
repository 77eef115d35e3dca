package com.melriza.socialname.Utils;

import android.app.Dialog;
import android.content.DialogInterface;

public final class OwnerDismissListener implements DialogInterface.OnDismissListener {
    public final DialogHost owner;

    public OwnerDismissListener(DialogHost dialogHost) {
        this.owner = dialogHost;
    }

    @Override 
    public void onDismiss(DialogInterface dialogInterface) {
        DialogHost owner = this.owner;
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            owner.onDismiss(dialog);
        }
    }
}
