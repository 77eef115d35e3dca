/*
 * Holds one slice of a byte buffer for a linked byte queue, where the bytes from pos up to limit
 * are unread and segments link through prev and next into a circular list. A segment either owns a
 * fresh 8192-byte array or, through share, views another segment's array. Sharing marks both
 * segments shared, so writeTo will not shift either one's array as a sink. A view can never be a
 * sink, because writeTo requires the sink to be an owner.
 */
package com.melriza.socialname.Utils;

public final class Segment2 {
    public final byte[] data;
    public final boolean owner;
    //标记data是被多个Segment共享的
    public boolean shared;
    //标记data中已读的数据结尾
    public int pos;
    //标记data中已写的数据结尾
    public int limit;
    public Segment2 prev;
    public Segment2 next;


    public Segment2() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment2(byte[] shareBytes, int start, int end){
        this.data=shareBytes;
        this.pos=start;
        this.limit=end;
        this.shared=true;
        //owner表示的是分配空间与使用的关系，这里是用的别人的空间肯定为false（不能拥有自己的空间）
        this.owner=false;
    }

    public final Segment2 pop() {
        // Returns the following segment, or null when this was the only one in the ring, where
        // next points to itself. The removed segment's links are nulled.
        Segment2 result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        prev = null;
        next = null;
        return result;
    }

    /**
     * Inserts segment right after this one. This segment must already be linked, since next.prev
     * is written.
     */
    public final void push(Segment2 segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
    }

    public final Segment2 share() {
        // The source is marked shared too, so later writes cannot shift bytes out from under the
        // new view.
        shared=true;
        return new Segment2(data,pos,limit);
    }

    public final void writeTo(Segment2 sink2, int byteCount) {
        if (!sink2.owner) {
            throw new IllegalArgumentException();
        }
        // Example: sink pos 200, limit 8000, byteCount 300. Since 8300 > 8192, the 7800 unread
        // bytes move to index 0, limit becomes 7800, and the write ends at 8100. With pos 100
        // instead, 8000 + 300 - 100 = 8200 > 8192, so it throws.
        if (sink2.limit + byteCount > 8192) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink2.shared) {
                throw new IllegalArgumentException();
            }
            if (sink2.limit + byteCount - sink2.pos > 8192) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(sink2.data, sink2.pos, sink2.data, 0, sink2.limit - sink2.pos);
            sink2.limit -= sink2.pos;
            sink2.pos = 0;
        }
        // byteCount must not exceed this segment's unread bytes, limit minus pos. Advancing pos
        // marks the copied bytes as read.
        System.arraycopy(data, pos, sink2.data, sink2.limit, byteCount);
        sink2.limit += byteCount;
        pos += byteCount;
    }
}
