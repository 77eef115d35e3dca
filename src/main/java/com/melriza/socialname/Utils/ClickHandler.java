/*
 * Click action whose behaviour depends on mode. Mode 0 checks the text entered in the activity
 * with FriendDataHolder.isValidSuid and, if the check passes, shows a Loading popup and sends the
 * text as "sec" to user/suid. Any other mode sends the current user's openid to user/fr.
 */
package com.melriza.socialname.Utils;

import android.widget.Toast;

import com.melriza.socialname.UI.Friends.MakeFriendBySUIDActivity;
import com.melriza.socialname.UI.Support.PopupWindow.Loading;

import java.util.HashMap;

public final class ClickHandler implements ClickAction2 {
	public final MakeFriendBySUIDActivity activity;
	public final int mode;
	
	
	public ClickHandler(MakeFriendBySUIDActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	
	@Override
	public final void onClick() {
		switch (mode) {
			case 0:
				String sec = activity.inputEdit.getText().toString();
				if (!FriendDataHolder.isValidSuid(sec)) {
					// Invalid input only shows a short toast, and no request is sent.
					Toast.makeText(activity, "私名号格式错误", Toast.LENGTH_SHORT).show();
				} else {
					activity.loadingDialog = new Loading(activity);
					activity.loadingDialog.showPopupWindow();

					HashMap data = new HashMap<>();
					data.put("sec", sec);	
					HttpClient.request("/" + "user/suid", data, new AppConfig(27));	
				}
				break;
			default:
				// Without a current user nothing happens and becomeButton stays enabled.
				if (FriendDataHolder.currentUser != null) {
					// The button is disabled before sending, so further taps cannot fire another
					// request while it stays disabled.
					activity.becomeButton.setEnabled(false);
					HttpClient.send("/" + "user/fr", LayoutUtils.mapOf("openid", FriendDataHolder.currentUser.openid), new ChannelUseResponseHandler(28));
				}
				break;
		}
	}
}
