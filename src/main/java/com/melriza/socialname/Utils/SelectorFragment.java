package com.melriza.socialname.Utils;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A picker screen: it shows a loading dialog while it saves, and resolves its texts.
 */
public class SelectorFragment extends Fragment {
    public ProgressDialog loading;

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public String resolveString(int id) {
        return getString(id);
    }

    public Context getHostContext() {
        return getContext();
    }

    public Context getAppContext() {
        return requireContext().getApplicationContext();
    }
}
