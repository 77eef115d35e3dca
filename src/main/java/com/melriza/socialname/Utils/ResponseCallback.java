/*
 * Turns the replies of post and search requests into events or shared state, with mode fixed at
 * construction. Modes 3 and 13 act on whichever post is under PostState.currentKey when the reply
 * arrives, not when the request was sent. Only modes 11 and 14 tell the UI about network or parse
 * failures; for the other modes a failure is only logged.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of several post requests; mode picks the request. 3: /post/likes, the likers into
 * the post in front (PostState.currentKey), then LoadLikesOk; 10: /post/del, RefrashHomeMe once the
 * post is gone; 11: /post/edit, EditPostDone with "0" or the server's msg; 12: /post/tag/del,
 * EditPostTagDelOk; 13: /post/reply/del, the replies of the post in front are loaded again;
 * 14: /user/search, the users found appended to AppState.searchResults, then SearchOk with their
 * count (SearchFail with the server's msg).
 */
public final class ResponseCallback implements FailureListener {
    public final int mode;

    public ResponseCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(IOException e) {
        ReplyModeHelper.logException(e);
        if (mode == 11) {
            // The failure text travels in the event's text slot, the same slot that carries "0"
            // when an edit succeeds.
            EventBusManager.getDefault().post(new MessageEvent(EventType.EditPostDone, "网络连接失败，请稍后重试"));
        } else if (mode == 14) {
            EventBusManager.getDefault().post(new MessageEvent(EventType.SearchFail, "网络连接失败，请稍后重试"));
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.body.string());
            boolean ok = json.getInt("status") == 0;
            switch (mode) {
                case 3: {
                    // If the key no longer maps to a post, the likers are dropped, yet LoadLikesOk
                    // is still posted either way.
                    PostData post = PostState.posts.get(PostState.currentKey);
                    if (ok && post != null) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Likers are appended to post.likes, not put in place of what it
                            // already holds.
                            post.likes.add(new ViewRecord(data.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoadLikesOk));
                    break;
                }
                case 10: {
                    // A refused delete posts nothing, so no refresh follows.
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.RefrashHomeMe));
                    }
                    break;
                }
                case 11: {
                    // A refusal without msg throws, and the catch then posts the generic failure
                    // text instead.
                    EventBusManager.getDefault().post(new MessageEvent(EventType.EditPostDone, ok ? "0" : json.getString("msg")));
                    break;
                }
                case 12: {
                    if (ok) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.EditPostTagDelOk));
                    }
                    break;
                }
                case 13: {
                    PostData post = PostState.posts.get(PostState.currentKey);
                    if (ok && post != null) {
                        // After a reply is deleted, the whole reply list is fetched again by
                        // post.openId and post.postId instead of being edited locally.
                        AlterUploader.loadReplies(post.openId, String.valueOf(post.postId));
                    }
                    break;
                }
                case 14: {
                    if (ok) {
                        // The list is created only when it is null and never cleared here, so each
                        // reply adds to what earlier ones stored. SearchOk carries this page's
                        // count only, e.g. "20" even when 40 users are stored.
                        if (AppState.searchResults == null) {
                            AppState.searchResults = new ArrayList<>();
                        }
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            AppState.searchResults.add(new UserInfo(data.getJSONObject(i)));
                        }
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SearchOk, String.valueOf(data.length())));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.SearchFail, json.getString("msg")));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
            // A bad body gets a message distinct from the network one. Modes 3 and 13 post nothing
            // here, so a parse error in mode 3 sends no LoadLikesOk.
            if (mode == 11) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.EditPostDone, "请求失败，请稍后重试"));
            } else if (mode == 14) {
                EventBusManager.getDefault().post(new MessageEvent(EventType.SearchFail, "请求失败，请稍后重试"));
            }
        }
    }
}
