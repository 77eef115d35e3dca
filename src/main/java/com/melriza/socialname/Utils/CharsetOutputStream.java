/*
 * Byte buffer for one line of text that decodes to a String in the charset of its LineReader,
 * leaving out one trailing carriage return, so "ab\r" gives "ab".
 */
package com.melriza.socialname.Utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class CharsetOutputStream extends ByteArrayOutputStream {
    public final LineReader charsetProvider;

    public CharsetOutputStream(LineReader lineReader, int i) {
        super(i);
        this.charsetProvider = lineReader;
    }

    @Override
    public final String toString() {
        int i = this.count;
        // Drop a trailing carriage return
        if (i > 0 && this.buf[i - 1] == 13) {
            i--;
        }
        try {
            return new String(this.buf, 0, i, this.charsetProvider.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from an existing Charset object, so an unsupported name is treated as
            // impossible rather than as a recoverable error.
            throw new AssertionError(e);
        }
    }
}
