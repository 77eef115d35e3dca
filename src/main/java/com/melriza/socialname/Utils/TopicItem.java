package com.melriza.socialname.Utils;

/**
 * A discussion topic row in a channel post list (ItemAdapter mode 2, count 2); hot marks a topic
 * shown in gray.
 */
public final class TopicItem implements CountAndTimestamp {
    public long id;
    public String avatarUrl;
    public String title;
    public long time;
    public int hot;

    @Override
    public final int count() {
        return 2;
    }

    @Override
    public final long timestamp() {
        return id;
    }
}
