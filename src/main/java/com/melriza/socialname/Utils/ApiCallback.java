/*
 * Turns the JSON replies of several endpoints into EventBus MessageEvents, with the mode fixed at
 * construction picking the branch that reads the reply. Every reply is read the same way: a
 * "status" of 0 means success, and most failures pass the server's "msg" on as the event text.
 * Modes 0, 7 and 11 store their result in a static holder before posting, so a subscriber reading
 * that holder when the event arrives sees the new value. Only modes 2 and 3 tell the screen about
 * network or parse errors; the others only log them.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of several requests; mode picks the request. 2: /post/check, PostCheckOk or
 * PostCheckFail with the server's msg; 3: /post/reply, ReplyPostOk or ReplyPostFail; 0: /user/findsecret, the owner of
 * the secret into FriendDataHolder.currentUser and SecretFound, or SecretNotFound; 1:
 * /profile/update/sign, UpdateSignOk or UpdateSignFail with the server's msg; 5:
 * /user/noticefriend, NoticeFriendOk or NoticeFriendFail with the server's msg; 11: /user/loadfr,
 * the friend requests and channel invitations into FriendDataHolder.friendRequests, then
 * LoadFriendRequest; 6: /askbox/ignore, IgnoreAskOk; 7: /askmelink, the link into
 * AskBoxState.askMeLink, then LoadAskMeLink; 8: /askme/config/set, nothing to show.
 */
public final class ApiCallback implements FailureListener {
    /**
     * Handled values are 0, 1, 2, 3, 5, 6, 7, 8 and 11; any other value parses the reply and then
     * does nothing.
     */
    public final int mode;

    public ApiCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(IOException e) {
        // Logged for every mode, but only modes 2 and 3 post an event, so other screens get no
        // reply at all when the request fails.
        ReplyModeHelper.logException(e);
        if (mode == 2) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.PostCheckFail, "网络连接失败，请稍后重试"));
        } else if (mode == 3) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.ReplyPostFail, "网络连接失败，请稍后重试"));
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            // The body is read once as a string; a body that is not JSON, or one without an int
            // "status", throws into the catch below.
            JSONObject json = new JSONObject(response.body.string());
            boolean ok = json.getInt("status") == 0;
            switch (mode) {
                case 0: {
                    if (ok) {
                        FriendDataHolder.currentUser = new UserFriendUpdate(json.getJSONObject("data"));
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SecretFound));
                    } else {
                        // The previous user is cleared, so a screen reacting to SecretNotFound
                        // cannot show the owner of an earlier secret.
                        FriendDataHolder.currentUser = null;
                        // getString throws when "msg" is missing, and that lands in the catch, so
                        // no SecretNotFound is posted in that case.
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SecretNotFound, json.getString("msg")));
                    }
                    break;
                }
                case 1: {
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateSignOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.UpdateSignFail, json.getString("msg")));
                    }
                    break;
                }
                case 2: {
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.PostCheckOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.PostCheckFail, json.getString("msg")));
                    }
                    break;
                }
                case 3: {
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.ReplyPostOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.ReplyPostFail, json.getString("msg")));
                    }
                    break;
                }
                case 5: {
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.NoticeFriendOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.NoticeFriendFail, json.getString("msg")));
                    }
                    break;
                }
                case 11: {
                    // The list is built before checking status, so a failed reply stores an empty
                    // list in place of the old one, and LoadFriendRequest is posted either way.
                    ArrayList<FriendRequest> requests = new ArrayList<>();
                    if (ok) {
                        JSONArray data = json.getJSONArray("data");
                        // Each element becomes one FriendRequest, e.g. a data array of 3 objects
                        // gives a list of 3; if any element fails to parse, nothing is stored and
                        // no event is posted.
                        for (int i = 0; i < data.length(); i++) {
                            requests.add(new FriendRequest(data.getJSONObject(i)));
                        }
                    }
                    FriendDataHolder.friendRequests = requests;
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoadFriendRequest));
                    break;
                }
                case 6: {
                    // /askbox/ignore: the ignored ask leaves its tab.
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.IgnoreAskOk));
                    } else {
                        // optString gives "" rather than throwing when "msg" is missing, so
                        // failures here are logged, never posted.
                        Logger2.error(json.optString("msg"));
                    }
                    break;
                }
                case 7: {
                    // /askmelink: the link of the own ask box and whether its cover is the avatar.
                    if (ok) {
                        // The whole reply object is passed in, not its "data" field.
                        AskBoxState.askMeLink = new IdentityHashTable(json);
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LoadAskMeLink));
                    } else {
                        Logger2.error(json.optString("msg"));
                    }
                    break;
                }
                case 8: {
                    // /askme/config/set: the switch already shows the new value.
                    if (!ok) {
                        // A failure is only logged; nothing is posted and the switch is not reset.
                        Logger2.error(json.optString("msg"));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // For modes 2 and 3 a parse error posts the same text as a network failure, so the
            // screen cannot tell the two apart.
            Logger2.error(e.toString());
            if (mode == 2) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.PostCheckFail, "网络连接失败，请稍后重试"));
            } else if (mode == 3) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.ReplyPostFail, "网络连接失败，请稍后重试"));
            }
        }
    }
}
