package com.melriza.socialname.Utils;

/**
 * Encodes the text at the cursor's position in one Data Matrix mode, writing to its output.
 */
public interface SegmentEncoder {
    void decodeSegment(TextCursor cursor);
}
