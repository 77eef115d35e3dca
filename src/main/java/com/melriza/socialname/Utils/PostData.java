package com.melriza.socialname.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A feed post. allowAction marks the current user's own post, which can be edited and whose
 * replies, likes and viewers can be seen. replies, likes and views are filled when the post's
 * sheets load them; refresh() groups the replies into one thread (TagInfo) per other user.
 */
public final class PostData {
    public final long postId;
    public final String openId;
    public final String name;
    public final String avatar;
    public final boolean isReal;
    public String content;
    public final ArrayList<String> pics;
    public final long createTime;
    public long tagId;
    public String tagName;
    public boolean liked;
    public int likeCount;
    public final boolean allowAction;
    public boolean pinned;

    public ArrayList replies = new ArrayList();
    public ArrayList<TagInfo> tags = new ArrayList<>();
    public final ArrayList likes = new ArrayList();
    public final ArrayList views = new ArrayList();

    public PostData(JSONObject jsonObject) throws JSONException {
        this.postId = jsonObject.getLong("pid");
        this.openId = jsonObject.getString("openid");
        this.name = jsonObject.getString("name");
        this.avatar = jsonObject.getString("avatar");
        this.isReal = jsonObject.getBoolean("hasreal");
        this.content = jsonObject.getString("content");
        this.pics = new ArrayList<>();
        JSONArray array = jsonObject.getJSONArray("pics");
        for (int i = 0; i < array.length(); i++) {
            this.pics.add(array.getString(i));
        }
        this.createTime = jsonObject.getLong("createtime");
        this.tagId = jsonObject.getLong("tagid");
        this.tagName = jsonObject.getString("tagname");
        this.liked = jsonObject.getBoolean("liked");
        this.likeCount = jsonObject.getInt("likecount");
        this.allowAction = jsonObject.getBoolean("ismine");
        this.pinned = jsonObject.getBoolean("uptop");
    }

    /**
     * Rebuilds tags from replies: a thread per user other than the post's owner, keyed by that
     * user's openid, named and pictured after that user, holding the thread's replies in list
     * order; description is the thread's last reply.
     */
    public final void refresh() {
        ArrayList<TagInfo> threads = new ArrayList<>();
        HashMap<String, TagInfo> byKey = new HashMap<>();
        for (Object value : replies) {
            Reply reply = (Reply) value;
            boolean byOwner = reply.uid.equals(openId);
            String key = byOwner ? reply.toUid : reply.uid;
            TagInfo thread = byKey.get(key);
            if (thread == null) {
                thread = new TagInfo();
                thread.key = key;
                byKey.put(key, thread);
                threads.add(thread);
            }
            if (!byOwner) {
                thread.name = reply.name;
                thread.avatarUrl = reply.avatar;
            }
            thread.description = reply.content;
            thread.members.add(reply);
        }
        tags = threads;
    }

    // Same post showing the same things, so a feed row needs no rebind beyond its time.
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PostData)) {
            return false;
        }
        PostData other = (PostData) obj;
        return postId == other.postId && liked == other.liked && likeCount == other.likeCount && pinned == other.pinned && tagId == other.tagId
                && Objects.equals(content, other.content) && Objects.equals(tagName, other.tagName)
                && pics.equals(other.pics) && Objects.equals(name, other.name) && Objects.equals(avatar, other.avatar);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(postId);
    }
}
