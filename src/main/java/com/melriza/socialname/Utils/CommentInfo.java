/*
 * Holds one channel comment built from a server JSON object, plus a copy constructor that
 * duplicates every field. Content, status and picture path stay mutable so a comment can be
 * changed in place, while the ids, author fields, flags and creation time are fixed once built.
 */
package com.melriza.socialname.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentInfo
{
    public final boolean shown;
    public final long createTime;
    public int status;
    public final boolean mine;
    public String content;
    public final long parentId;
    public final String nickname;
    public final long toId;
    public final String openId;
    public String picPath;
    public final long commentId;
    public final long channelId;
    public final boolean anonymous;
    public final String avatarUrl;

    /**
     * Every key is read with a strict getter, so a missing or mistyped key, for example an absent
     * "sh", throws JSONException and no object is built; the caller has to handle that.
     */
    public CommentInfo(final JSONObject jsonObject) throws JSONException {
        this.commentId = jsonObject.getLong("id");
        this.channelId = jsonObject.getLong("cid");
        this.parentId = jsonObject.getLong("pid");
        this.openId = jsonObject.getString("openid");
        this.avatarUrl = jsonObject.getString("avatar");
        this.nickname = jsonObject.getString("nickname");
        this.mine = jsonObject.getBoolean("ismine");
        this.toId = jsonObject.getLong("toid");
        this.content = jsonObject.getString("content");
        this.status = jsonObject.getInt("status");
        this.createTime = jsonObject.getLong("createtime");
        this.shown = jsonObject.getBoolean("sh");
        this.picPath = jsonObject.getString("picpath");
        this.anonymous = jsonObject.getBoolean("isanon");
    }

    /**
     * Field-by-field copy: the strings are shared, but a later reassignment of content, status or
     * picPath on one object does not show on the other.
     */
    public CommentInfo(final CommentInfo commentInfo) {
        this.commentId = commentInfo.commentId;
        this.channelId = commentInfo.channelId;
        this.parentId = commentInfo.parentId;
        this.openId = commentInfo.openId;
        this.avatarUrl = commentInfo.avatarUrl;
        this.nickname = commentInfo.nickname;
        this.mine = commentInfo.mine;
        this.toId = commentInfo.toId;
        this.content = commentInfo.content;
        this.status = commentInfo.status;
        this.createTime = commentInfo.createTime;
        this.shown = commentInfo.shown;
        this.picPath = commentInfo.picPath;
        this.anonymous = commentInfo.anonymous;
    }
}
