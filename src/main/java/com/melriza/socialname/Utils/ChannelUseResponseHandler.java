package com.melriza.socialname.Utils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of several requests; mode picks the request. 28: /user/fr (a friend request),
 * RequestFriend with "0" or the server's msg for the SUID screen, and FriendRequestOk or
 * FriendRequestFail with the msg for the search screen; 29: /user/selectfriend (the answer to a
 * friend request), SelectFriendDone with "0" or the server's msg, SelectFriendFail when the
 * request could not be sent. Channel calls: 22 /channel/ldrp, the replies after the largest one
 * loaded appended to AppData.replyList, then LoadPostReplyDone; 23 /channel/exit, after which the
 * joined channels are reloaded; 25 /channel/usesec (joining with a secret), JoinChannel with "0"
 * or the server's msg.
 */
public final class ChannelUseResponseHandler implements FailureListener, ActionListener2 {
    public final int mode;

    public ChannelUseResponseHandler(int mode) {
        this.mode = mode;
    }

    /** The ask box settings' switches: mode 0 asking from the profile, 1 the name in the link. */
    @Override
    public void onToggle(boolean on) {
        AlterUploader.setAskConfig(mode == 0 ? 0 : 2, on ? 1 : 0);
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
        if (mode == 29) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.SelectFriendFail));
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            boolean ok = json.getInt("status") == 0;
            switch (mode) {
                case 22: {
                    if (ok && !json.isNull("data") && AppData.replyList != null) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            AppData.replyList.add(new CommentInfo(data.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoadPostReplyDone));
                    break;
                }
                case 23: {
                    if (ok) {
                        AppData.myChannelsDirty = true;
                        HttpClient.request("/channel/config", null, new ModeDispatcher(26));
                    }
                    break;
                }
                case 25: {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.JoinChannel, ok ? "0" : json.getString("msg")));
                    break;
                }
                case 28: {
                    String msg = json.getString("msg");
                    EventBusManager.getDefault().post(new MessageEvent(EventType.RequestFriend, ok ? "0" : msg));
                    EventBusManager.getDefault().post(new MessageEvent(ok ? EventType.FriendRequestOk : EventType.FriendRequestFail, msg));
                    break;
                }
                case 29: {
                    EventBusManager.getDefault().post(new MessageEvent(EventType.SelectFriendDone, ok ? "0" : json.getString("msg")));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
            if (mode == 22) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.LoadPostReplyDone));
            } else if (mode == 29) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.SelectFriendFail));
            }
        }
    }
}
