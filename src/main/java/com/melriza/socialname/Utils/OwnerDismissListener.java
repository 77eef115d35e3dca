/*
 * Dialog dismiss listener that hands the dismissal to its owning DialogFragment's onDismiss,
 * passing the fragment's current dialog rather than the interface it received.
 */
package com.melriza.socialname.Utils;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class OwnerDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment owner;

    public OwnerDismissListener(DialogFragment dialogHost) {
        this.owner = dialogHost;
    }

    @Override 
    public void onDismiss(DialogInterface dialogInterface) {
        DialogFragment owner = this.owner;
        Dialog dialog = owner.getDialog();
        // Skipped when the fragment no longer holds a dialog, so onDismiss is never given null.
        if (dialog != null) {
            owner.onDismiss(dialog);
        }
    }
}
