package com.melriza.socialname.Utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers of ByteString and Buffer.
 */
public final class ByteStrings {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private ByteStrings() {
    }

    // Throws unless offset and byteCount lie within size.
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
