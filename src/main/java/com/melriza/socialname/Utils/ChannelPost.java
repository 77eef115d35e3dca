/*
 * Models one channel post read from a JSON object: author fields, text, picture strings, reactions
 * and a reply summary. The JSON constructor reads every key strictly, so one missing or mistyped
 * key throws JSONException and no post is built. The copy constructor duplicates an existing post
 * into fresh lists. As a CountAndTimestamp, each post counts as one item and is ordered by its
 * post id.
 */
package com.melriza.socialname.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelPost implements CountAndTimestamp {
    public final boolean anonymous;
    public final String avatar;
    public final long cid;
    public final String content;
    public final long createTime;
    public final boolean mine;
    public final String nickname;
    public final String openId;
    public final long pid;
    public final int picNum;
    /**
     * Holds the picture strings in the order of the "pics" array; picNum comes from its own key
     * and is not taken from this list's size.
     */
    public final ArrayList pics;
    public final int replyNum;
    /**
     * replyTime and replyName are the only non-final fields, so code can change them after
     * construction.
     */
    public long replyTime;
    public String replyName;
    public final boolean shared;
    public final int status;
    public final ArrayList reacts;
    public final ArrayList myReacts;


    /**
     * Builds new ArrayLists for pics, reacts and myReacts, so adding to or removing from the
     * copy's lists leaves the source's lists as they were. The elements themselves are still
     * shared between the two posts.
     */
    public ChannelPost(ChannelPost channelPost) {
        this.pid = channelPost.pid;
        this.cid = channelPost.cid;
        this.openId = channelPost.openId;
        this.nickname = channelPost.nickname;
        this.avatar = channelPost.avatar;
        this.content = channelPost.content;

        this.shared = channelPost.shared;
        this.picNum = channelPost.picNum;
        this.pics = new ArrayList<>(channelPost.pics);

        this.createTime = channelPost.createTime;

        this.reacts = new ArrayList<>(channelPost.reacts);
        this.myReacts = new ArrayList<>(channelPost.myReacts);


        this.mine = channelPost.mine;
        this.replyNum = channelPost.replyNum;
        this.status = channelPost.status;
        this.anonymous = channelPost.anonymous;
    }
    /**
     * Each getLong, getString, getInt and getBoolean call throws JSONException when its key is
     * absent or has the wrong type. All three arrays must be present, but an empty array is
     * accepted and gives an empty list.
     */
    public ChannelPost(JSONObject jSONObject) throws JSONException {
        this.pid = jSONObject.getLong("pid");
        this.cid = jSONObject.getLong("cid");

        this.openId = jSONObject.getString("openid");
        this.nickname = jSONObject.getString("nickname");
        this.avatar = jSONObject.getString("avatar");
        this.content = jSONObject.getString("content");

        this.shared = jSONObject.getBoolean("sh");
        this.picNum = jSONObject.getInt("picnum");
        this.pics = new ArrayList<String>();

        JSONArray jsonArray = jSONObject.getJSONArray("pics");
        for (int i = 0; i < jsonArray.length(); i++) {
            this.pics.add(jsonArray.getString(i));
        }

        this.mine = jSONObject.getBoolean("ismine");
        this.createTime = jSONObject.getLong("createtime");
        this.replyNum = jSONObject.getInt("replynum");


        this.myReacts = new ArrayList<Integer>();
        this.reacts = new ArrayList<Reaction>();


        JSONArray jsonArray2 = jSONObject.getJSONArray("reacts");
        for (int i = 0; i < jsonArray2.length(); i++) {
            // Each "reacts" element must itself be a JSON object, which is passed to Reaction to
            // parse.
            this.reacts.add(new Reaction(jsonArray2.getJSONObject(i)));
        }
        JSONArray jsonArray3 = jSONObject.getJSONArray("myreacts");
        for (int i = 0; i < jsonArray3.length(); i++) {
            this.myReacts.add(jsonArray3.getInt(i));
        }

        this.status = jSONObject.getInt("status");

        this.replyTime = jSONObject.getLong("replytime");
        this.replyName = jSONObject.getString("replyname");
        jSONObject.getBoolean("replysh");


        this.anonymous = jSONObject.getBoolean("isanon");
    }

    @Override
    public final int count() {
        return 1;
    }

    @Override
    public final long timestamp() {
        return this.pid;
    }


    @Override
    public final String toString() {
        // Prints the fields under their JSON key names; it leaves out status, the anonymous flag
        // and the reply time and name.
        return "ChannelPost{pid=" + this.pid + ", cid=" + this.cid + ", openid='" + this.openId + "', nickname='" + this.nickname + "', avatar='" + this.avatar + "', content='" + this.content + "', sh=" + this.shared + ", picnum=" + this.picNum + ", pics=" + this.pics + ", createtime=" + this.createTime + ", ismine=" + this.mine + ", reacts=" + this.reacts + ", myreacts=" + this.myReacts + ", replynum=" + this.replyNum + '}';
    }
}
