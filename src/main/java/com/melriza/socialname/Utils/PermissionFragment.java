package com.melriza.socialname.Utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Base of the picker fragments: shows getLayoutId, carries the picker settings (config), the
 * permission callback waiting for an answer, and the items a load delivered; exitFragment removes
 * it again.
 */
public abstract class PermissionFragment extends Fragment {

    /** The picker settings: selectionMode 1 single / 2 multiple; chooseMode 0 all, 1 images, 2 video, 3 audio. */
    public static final class Config {
        public int selectionMode = 1;
        public int chooseMode = 1;
        public boolean showAll;
    }

    public final Config config = new Config();
    /** True once the fragment is being destroyed. */
    public boolean called;
    /** Told of the answer to the last permission request. */
    public Object permissionCallback;
    public ArrayList items = new ArrayList();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** A launcher of contract whose results go to callback. */
    public ActivityResultLauncher<String> registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }

    /** Called before a permission is asked for or its answer is handled; nothing to explain here. */
    public void onPermissionExplainEvent() {
    }

    public void onPermissionsDenied(String[] permissions) {
        exitFragment();
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    /** Redraws the fragment's content. */
    public void update() {
        View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }

    public void exitFragment() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
