/*
 * Bridges callbacks for an AlterActivity. The confirm and cancel callbacks either hand the
 * activity to FriendsState.onPermissionGranted or show a short toast saying the permission was
 * refused. The click callback either closes the activity or opens a type-selection popup,
 * depending on the action code fixed at construction.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Support.AlterActivity;
import com.melriza.socialname.UI.Support.PopupWindow.SelectAlterType;

public final class AlterActionHandler implements ClickAction2, AssertCallback {
    public final AlterActivity activity;
    /**
     * Final and set per instance, so closing the activity and opening the popup need separate
     * handler objects.
     */
    public final int action;

    public AlterActionHandler(AlterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        FriendsState.onPermissionGranted(activity);
    }

    @Override
    public final void onCancel() {
        Toast.makeText(activity, "您拒绝了权限的授予" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onClick() {
        // Action 0 closes the activity. Every other value replaces activity.typePop with a new
        // SelectAlterType popup and shows it.
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.typePop = new SelectAlterType(activity);
                activity.typePop.showPopupWindow();
        }
    }
}
