package com.melriza.socialname.Utils;

import java.util.Comparator;

/**
 * Orders of the lists the app sorts, chosen by kind: 5 a profile's tags, latest updated first;
 * 12 stories, newest first; 13 the hot bingos, most bingos first. owner is the object that sorts.
 */
public final class ReplyComparator implements Comparator<Object> {
    public final int kind;
    public final Object owner;

    public ReplyComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 5:
                return Long.compare(((SelfContentTag) b).update, ((SelfContentTag) a).update);
            case 12:
                return Long.compare(((PostData) b).createTime, ((PostData) a).createTime);
            default:
                return Integer.compare(((Bingo) b).count, ((Bingo) a).count);
        }
    }
}
