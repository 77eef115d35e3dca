/*
 * Holds a source string checked to fit ISO-8859-1, a read position into it and an output buffer
 * that callers extend one char at a time. hasMore stops before the last trailing characters, and
 * ensureLimit keeps a Segment for the current mode, replacing it when a larger limit is needed.
 */
package com.melriza.socialname.Utils;

import java.nio.charset.StandardCharsets;

public final class TextCursor {
    public Segment memo;
    public Mode mode;
    public final StringBuilder output;
    public int pos;
    public final String source;
    public int trailing;
    public int mark;

    public TextCursor(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder builder = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            char c = (char) bytes[i];
            // A '?' byte where the input had another character marks one the charset could not
            // encode, so the constructor rejects the text.
            if (c == '?' && text.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            } else {
                // Casting the byte to char sign-extends values above 127; masking with 255
                // restores the code point, e.g. byte 0xE9 becomes 'é'.
                builder.append((char) (c & 255));
            }
        }
        this.source = builder.toString();
        this.mode = Mode.FORCE_NONE;
        this.output = new StringBuilder(text.length());
        this.mark = -1;
    }

    public final int outputLength() {
        return this.output.length();
    }

    public final char currentChar() {
        return this.source.charAt(this.pos);
    }

    public final boolean hasMore() {
        // With a source of length 10 and trailing 2, positions 0 to 7 count as remaining.
        return this.pos < this.source.length() - this.trailing;
    }

    public final void ensureLimit(int minLimit) {
        Segment segment = this.memo;
        // An existing segment is kept when its limit already covers minLimit.
        if (segment == null || minLimit > segment.limit) {
            memo = Segment.create(minLimit, mode);
        }
    }

    public final void emit(char c) {
        output.append(c);
    }
}
