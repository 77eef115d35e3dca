/*
 * Turns replies of several server requests into event-bus messages, with mode choosing how each
 * reply is read. onResponse parses the JSON body and checks status. It stores loaded data in
 * shared static holders (BingoStore.current, FriendUpdateHolder.posts, PostDraftState.currentPost)
 * before posting the event the screens wait for. onFailure handles network failures. Modes without
 * a branch, such as 2 and 7, ignore the reply and only log failures.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Reply handler of several requests; mode picks the request. 4: /user/login (status 0 known user,
 * 1 still to register, both with the session token; 4009 account in cancellation); 7: the usage
 * log, whose reply is not read; 10: /bg/id, the bingo to play, then FindBingo; 11: /user/reg;
 * 2: /post/like, whose reply is not read; 6: /post/fu, a friend's new posts; 8: /post/item, one
 * post to open.
 */
public final class CodeResponseHandler implements FailureListener {
    public final int mode;

    public CodeResponseHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(IOException e) {
        // Login, register and the post load each get a failure event; any other mode, including 10
        // and 6, only logs the exception.
        switch (mode) {
            case 4 -> EventBusManager.getDefault().post(new MessageEvent(EventType.LoginFail, "网络连接失败，请稍后重试"));
            case 11 -> EventBusManager.getDefault().post(new MessageEvent(EventType.RegisterFail, "网络连接失败，请稍后重试"));
            case 8 -> {
                // Cleared first, so a handler of LoadPostItemDone finds null rather than an
                // earlier post.
                PostDraftState.currentPost = null;
                EventBusManager.getDefault().post(new MessageEvent(EventType.LoadPostItemDone));
            }
            default -> ReplyModeHelper.logException(e);
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        switch (mode) {
            case 4 -> {
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    // Status picks the event. For example, 1 posts LoginRegister with the token,
                    // 4009 posts LogInInCancle with no text, and any other non-zero code posts
                    // LoginFail with the server's msg.
                    int status = json.getInt("status");
                    if (status == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LoginSuccess, json.getString("token")));
                    } else if (status == 1) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LoginRegister, json.getString("token")));
                    } else if (status == 4009) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LogInInCancle));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.LoginFail, json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                    // A body that can't be read or parsed, or that lacks the keys, ends as
                    // LoginFail with the same fixed text as a network failure.
                    EventBusManager.getDefault().post(new MessageEvent(EventType.LoginFail, "网络连接失败，请稍后重试"));
                }
            }
            case 11 -> {
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    if (json.getInt("status") == 0) {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.RegisterOk));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.RegisterFail, json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                    // As with login, a parse failure is reported with the same fixed text as a
                    // network failure.
                    EventBusManager.getDefault().post(new MessageEvent(EventType.RegisterFail, "网络连接失败，请稍后重试"));
                }
            }
            case 10 -> {
                // /bg/id: the bingo to play goes to BingoStore.current, then FindBingo "0".
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    if (json.getInt("status") == 0) {
                        BingoStore.current = new Bingo(json.getJSONObject("data"));
                        EventBusManager.getDefault().post(new MessageEvent(EventType.FindBingo, "0"));
                    } else {
                        EventBusManager.getDefault().post(new MessageEvent(EventType.FindBingo, json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
            case 6 -> {
                // /post/fu: a friend's new posts into FriendUpdateHolder.posts, then FriendUpdateOk.
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    if (json.getInt("status") == 0) {
                        org.json.JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            // Posts are appended to whatever the holder already has; a non-zero
                            // status adds nothing, but FriendUpdateOk is still posted.
                            FriendUpdateHolder.posts.add(new PostData(data.getJSONObject(i)));
                        }
                    }
                    EventBusManager.getDefault().post(new MessageEvent(EventType.FriendUpdateOk));
                } catch (Exception e) {
                    Logger2.error(e.toString());
                }
            }
            case 8 -> {
                // /post/item: the post to open into PostDraftState.currentPost (null when it could not
                // be had), then LoadPostItemDone.
                try {
                    JSONObject json = new JSONObject(response.body.string());
                    // A non-zero status and a failed parse both leave currentPost null. The event
                    // is posted after the try in either case, so every reply ends in
                    // LoadPostItemDone.
                    PostDraftState.currentPost = json.getInt("status") == 0 ? new PostData(json.getJSONObject("data")) : null;
                } catch (Exception e) {
                    PostDraftState.currentPost = null;
                    Logger2.error(e.toString());
                }
                EventBusManager.getDefault().post(new MessageEvent(EventType.LoadPostItemDone));
            }
            default -> {
            }
        }
    }
}
