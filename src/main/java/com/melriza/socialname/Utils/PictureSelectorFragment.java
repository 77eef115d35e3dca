/*
 * Lets the user pick media files once read permission is granted. onViewCreated registers one of
 * four launchers, chosen by config.selectionMode and config.chooseMode, then either opens the
 * picker or requests permissions; openPicker launches the launcher that same combination selected,
 * and onDestroy unregisters whichever exists. A denied request or a cancelled result closes the
 * fragment.
 */
package com.melriza.socialname.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public class PictureSelectorFragment extends PermissionFragment {

    public static final int DEFAULT_MODE = 0;


    public ActivityResultLauncher<String> mediaLauncher;

    public ActivityResultLauncher<String> contentLauncher;
    public ActivityResultLauncher<String> videoLauncher;
    public ActivityResultLauncher<String> imageLauncher;

    @Override
    public final int getLayoutId() {
        return com.melriza.socialname.R.layout.ps_empty;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A selectionMode of 1 uses imageLauncher or videoLauncher, and any other selectionMode
        // uses mediaLauncher or contentLauncher, with chooseMode 0 picking the first of each pair.
        if (config.selectionMode == 1) {
            if (config.chooseMode == 0) {
                createImageLauncher();
            } else {
                LauncherContract contract = new LauncherContract(3);
                videoLauncher = registerForResult(new ResultHandler(this, 0), contract);
            }
        } else {
            if (config.chooseMode == 0) {
                createMediaLauncher();
            } else {
                LauncherContract contract = new LauncherContract(2);
                contentLauncher = registerForResult(new ResultHandler(this, 2), contract);
            }
        }
        if (ModeDispatcher.hasMediaPermission(getContext(), config.chooseMode)) {
            openPicker();
        } else {
            // Permissions depend on chooseMode; the explain event is raised before the request,
            // and a PickerContext bound to this fragment is passed along with them.
            String[] perm = FriendDataHolder.getReadPermissions(requireContext(), config.chooseMode);
            onPermissionExplainEvent();
            ModeDispatcher mp = ModeDispatcher.getInstance();
            PickerContext c = new PickerContext(this, 6, perm);
            mp.requestPermissions(this,perm,c);
        }
    }


    @Override
    public final void onPermissionsDenied(String[] permissionArray) {
        onPermissionExplainEvent();
        // Permission is re-checked instead of assuming denial, so the picker still opens if access
        // was granted; otherwise a toast is shown and the fragment exits.
        if (ModeDispatcher.hasMediaPermission(getContext(), config.chooseMode)) {
            openPicker();
        } else {
            AlterUploader.showToast(getContext(), getString(com.melriza.socialname.R.string.ps_jurisdiction));
            exitFragment();
        }
        // The stored pending-permission array is reset to empty on both branches.
        FriendDataHolder.currentRequestPermissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled result closes the fragment.
        if (resultCode == 0) {
            exitFragment();
        }
    }

    public final void createMediaLauncher() {
        LauncherContract contract = new LauncherContract(0);
        mediaLauncher = registerForResult(new ResultHandler(this, 1), contract);
    }

    @Override
    public final void onDestroy() {
        called = true;
        // Normally only the launcher registered in onViewCreated is non-null, hence the null check
        // on each.
        if (mediaLauncher != null) {
            mediaLauncher.unregister();
        }
        if (imageLauncher != null) {
            imageLauncher.unregister();
        }
        if (contentLauncher != null) {
            contentLauncher.unregister();
        }
        if (videoLauncher != null) {
            videoLauncher.unregister();
        }
    }

    public final void createImageLauncher() {
        LauncherContract contract = new LauncherContract(1);
        imageLauncher = registerForResult(new MediaResultHandler(this), contract);
    }

    public final void openPicker() {
        onPermissionExplainEvent();
        if (config.selectionMode == 1) {
            if (config.chooseMode == 0) {
                String imageMimeType = "image/*,video/*";
                imageLauncher.launch(imageMimeType);
            } else {
                if (config.chooseMode == 2) {
                    videoLauncher.launch("video/*");
                } else if (config.chooseMode == 3) {
                    videoLauncher.launch("audio/*");
                } else {
                    videoLauncher.launch("image/*");
                }
            }
        } else {
            if (config.chooseMode == 0) {
                String imageMimeType = "image/*,video/*";
                mediaLauncher.launch(imageMimeType);
            } else {
                if (config.chooseMode == 2) {
                    contentLauncher.launch("video/*");
                } else if (config.chooseMode == 3) {
                    contentLauncher.launch("audio/*");
                } else {
                    contentLauncher.launch("image/*");
                }
            }
        }
    }



}
