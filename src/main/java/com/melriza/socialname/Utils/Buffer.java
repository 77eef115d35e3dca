package com.melriza.socialname.Utils;

/**
 * Bytes held in a circular list of segments; head is the first, head.prev the last.
 */
public final class Buffer {
    public Segment2 head;
    public long size;

    public void write(byte[] source, int offset, int byteCount) {
        ByteStrings.checkOffsetAndCount(source.length, offset, byteCount);
        int limit = offset + byteCount;
        while (offset < limit) {
            Segment2 tail = writableSegment();
            int toCopy = Math.min(limit - offset, tail.data.length - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        size += byteCount;
    }

    // The last segment if it has room and owns its array, else a new one appended after it.
    private Segment2 writableSegment() {
        if (head == null) {
            head = new Segment2();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment2 tail = head.prev;
        if (tail.limit == tail.data.length || !tail.owner || tail.shared) {
            Segment2 segment = new Segment2();
            tail.push(segment);
            return segment;
        }
        return tail;
    }
}
