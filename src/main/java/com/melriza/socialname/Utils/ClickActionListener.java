package com.melriza.socialname.Utils;

import com.melriza.socialname.UI.Friends.SecretManageActivity;

/**
 * Buttons of the secret management screen: 0 back; 1 invalidates the own friend secret, if there
 * is one (reply: RequestCallback 29, DelSecretOk or DelSecretFail).
 */
public final class ClickActionListener implements ClickAction2 {
    public final SecretManageActivity activity;
    public final int mode;

    public ClickActionListener(SecretManageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick() {
        if (mode == 0) {
            activity.finish();
        } else if (Logger2.currentSecret != null) {
            HttpClient.request("/user/delsecret", null, new RequestCallback(29));
        }
    }
}
