/*
 * Presents the first bytes of a Buffer as an immutable byte string without copying them, by
 * keeping references to the buffer's segment arrays. Reads such as getByte, rangeEquals,
 * startsWith, hashCode and write use a directory array to map logical positions to segments. The
 * text and encoding methods first flatten everything into a plain ByteString through toByteString.
 */
package com.melriza.socialname.Utils;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    /**
     * Has twice as many entries as there are segments: the first half holds each segment's
     * cumulative end position and the second half its start offset inside its array. For example,
     * segments of 3 bytes at offset 10 and 5 bytes at offset 0, taking 6 bytes, give [3, 6, 10,
     * 0].
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer,int i) {
        super(null);
        int i2 = 0;
        // Rejects a byte count larger than the buffer before any segment is read.
        ByteStrings.checkOffsetAndCount(buffer.size, 0L, i);
        Segment2 segment2 = buffer.head;
        int i3 = 0;
        int i4 = 0;
        // The first pass only counts how many segments are needed to cover i bytes; an empty
        // segment trips the assertion.
        while (i3 < i) {
            if (segment2.limit == segment2.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            i3 += segment2.limit - segment2.pos;
            i4++;
            segment2 = segment2.next;
        }
        this.segments = new byte[i4][];
        this.directory = new int[i4 * 2];
        Segment2 segment22 = buffer.head;
        int i5 = 0;
        int i6 = 0;
        while (i5 < i) {
            this.segments[i6] = segment22.data;
            int i7 = (segment22.limit - segment22.pos) + i5;
            // The last end position is capped at i, so a partly used final segment contributes
            // only the bytes requested.
            if (i7 > i) {
                i7 = i;
            }
            int[] iArr = this.directory;
            iArr[i6] = i7;
            iArr[this.segments.length + i6] = segment22.pos;
            // Marked shared because its array is now referenced here as well as by the buffer.
            segment22.shared = true;
            i6++;
            segment22 = segment22.next;
            i5 = i7;
        }
    }

    // Finds the index of the segment that holds byte position i.
    public final int segment(int i) {
        // Searching for i + 1 among the end positions places a position equal to an end in the
        // next segment. With ends [3, 6], i = 3 searches for 4, misses with insertion point 1, and
        // the complement gives segment 1; i = 2 finds 3 exactly and gives segment 0.
        int binarySearch = Arrays.binarySearch(this.directory, 0, this.segments.length, i + 1);
        return binarySearch < 0 ? ~binarySearch : binarySearch;
    }

    public final ByteString toByteString() {
        byte[][] bArr = this.segments;
        int[] iArr = this.directory;
        byte[] bArr2 = new byte[iArr[bArr.length - 1]];
        int length = bArr.length;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (i < length) {
            int i4 = iArr[length + i];
            int i5 = iArr[i];
            System.arraycopy(bArr[i], i4, bArr2, i3, i5 - i3);
            i++;
            i3 = i5;
        }
        return new ByteString(bArr2);
    }

    @Override 
    public final String base64() {
        return toByteString().base64();
    }

    @Override 
    public final byte getByte(int i) {
        byte[][] bArr = this.segments;
        int length = bArr.length - 1;
        int[] iArr = this.directory;
        ByteStrings.checkOffsetAndCount(iArr[length], i, 1L);
        int segment = segment(i);
        // The byte sits at start offset + i - previous end. With the directory [3, 6, 10, 0], i =
        // 4 falls in segment 1 at index 0 + 4 - 3 = 1.
        int i2 = segment == 0 ? 0 : iArr[segment - 1];
        return bArr[segment][(iArr[bArr.length + segment] + i) - i2];
    }

    @Override 
    public final boolean equals(Object obj) {
        if (obj != this) {
            return (obj instanceof ByteString) && ((ByteString) obj).size() == size() && startsWith((ByteString) obj, size());
        }
        return true;
    }

    @Override 
    public final String hex() {
        return toByteString().hex();
    }

    @Override 
    public final int hashCode() {
        int i = this.hash;
        // Zero means not yet computed, so content whose hash really is 0 is hashed again on every
        // call.
        if (i != 0) {
            return i;
        }
        byte[][] bArr = this.segments;
        int length = bArr.length;
        int i2 = 0;
        int i3 = 1;
        int i4 = 0;
        while (i2 < length) {
            byte[] bArr2 = bArr[i2];
            int[] iArr = this.directory;
            int i5 = iArr[length + i2];
            int i6 = iArr[i2];
            int i7 = (i6 - i4) + i5;
            while (i5 < i7) {
                // Uses the same polynomial as over a flat array: start at 1, then multiply by 31
                // and add each byte in order.
                i3 = (i3 * 31) + bArr2[i5];
                i5++;
            }
            i2++;
            i4 = i6;
        }
        this.hash = i3;
        return i3;
    }

    @Override 
    public final int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override 
    public final ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override 
    public final ByteString toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override
    public final String utf8() {
        return toByteString().utf8();
    }

    @Override
    public final boolean startsWith(ByteString byteString, int i) {
        // Returns false when fewer than i bytes are available; otherwise the first i bytes are
        // compared one segment at a time against byteString, starting at its offset 0.
        if (size() - i < 0) {
            return false;
        }
        int segment = segment(0);
        int i2 = 0;
        int i3 = 0;
        int i4 = segment;
        while (i > 0) {
            int[] iArr = this.directory;
            int i5 = i4 == 0 ? 0 : iArr[i4 - 1];
            int min = Math.min(i, (iArr[i4] - i5) + i5 - i2);
            byte[][] bArr = this.segments;
            if (!byteString.rangeEquals(i3, bArr[i4], (i2 - i5) + iArr[bArr.length + i4], min)) {
                return false;
            }
            i2 += min;
            i3 += min;
            i -= min;
            i4++;
        }
        return true;
    }

    @Override  
    public final boolean rangeEquals(int i, byte[] bArr, int i2, int i3) {
        // Offsets or counts out of range give false rather than an exception.
        if (i >= 0 && i <= size() - i3 && i2 >= 0 && i2 <= bArr.length - i3) {
            int segment = segment(i);
            while (i3 > 0) {
                int[] iArr = this.directory;
                int i4 = segment == 0 ? 0 : iArr[segment - 1];
                int min = Math.min(i3, (iArr[segment] - i4) + i4 - i);
                byte[][] bArr2 = this.segments;
                int segmentOffset = (i - i4) + iArr[bArr2.length + segment];
                byte[] segmentData = bArr2[segment];
                Charset utf8 = ByteStrings.UTF_8;
                for (int j = 0; j < min; j++) {
                    if (segmentData[j + segmentOffset] != bArr[j + i2]) {
                        return false;
                    }
                }
                i += min;
                i2 += min;
                i3 -= min;
                segment++;
            }
            return true;
        }
        return false;
    }

    @Override  
    public final void write(Buffer buffer) {
        byte[][] bArr = this.segments;
        int length = bArr.length;
        int i = 0;
        int i2 = 0;
        while (i < length) {
            int[] iArr = this.directory;
            int i3 = iArr[length + i];
            int i4 = iArr[i];
            Segment2 segment2 = new Segment2(bArr[i], i3, (i3 + i4) - i2);
            Segment2 segment22 = buffer.head;
            // An empty buffer gets the new segment as the only node of its circular list;
            // otherwise the segment is pushed onto the tail, head.prev.
            if (segment22 == null) {
                segment2.prev = segment2;
                segment2.next = segment2;
                buffer.head = segment2;
            } else {
                segment22.prev.push(segment2);
            }
            i++;
            i2 = i4;
        }
        buffer.size += i2;
    }

    @Override
    public final String toString() {
        return toByteString().toString();
    }
}
