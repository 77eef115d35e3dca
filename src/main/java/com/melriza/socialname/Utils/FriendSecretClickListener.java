/*
 * Handles clicks on the friend-by-secret screen, and mode chooses the action. In mode 0 it checks
 * that the typed secret has exactly 8 characters, shows a loading popup stored on the activity and
 * posts the secret to /user/findsecret. Any other mode posts the current user's openid together
 * with the secret to /user/usesecret.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Friends.MakeFriendBySecretActivity;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;

import java.util.HashMap;

public final class FriendSecretClickListener implements ClickAction2{
    public final int mode;
    public final MakeFriendBySecretActivity activity;
    public FriendSecretClickListener(MakeFriendBySecretActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick() {
        switch (mode) {
            case 0:
                String secret = activity.inputEdit.getText().toString();
                // Any other length only shows a short toast and sends no request.
                if (secret.length() == 8) {
                    activity.loadingDialog = new Loading(activity);
                    activity.loadingDialog.showPopupWindow();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("sec", secret);
                    HttpClient.post("/user/findsecret", params, new ApiCallback(0));
                } else {
                    Toast.makeText(activity, "请输入正确的密令", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Without a current user nothing is sent. This branch checks no length and shows
                // no loading popup.
                if (FriendDataHolder.currentUser != null) {
                    secret = activity.inputEdit.getText().toString();
                    String openid = FriendDataHolder.currentUser.openid;
                    HashMap<String, String> param = new HashMap<>();
                    param.put("openid", openid);
                    param.put("sec", secret);
                    HttpClient.post("/user/usesecret", param, new ApiCallback2(0));
                }
                break;
        }
    }
}
