package com.melriza.socialname.Utils;

import java.io.IOException;

/**
 * Reads an image header from a stream: bytes, big-endian shorts and skips.
 */
public interface ByteReader {
    /** Reads up to length bytes into buffer; the count read. */
    int readFully(byte[] buffer, int length) throws IOException;

    /** The next byte, unsigned. */
    short readByte() throws IOException;

    /** The next two bytes as an unsigned big-endian short. */
    int readUShort() throws IOException;

    /** Skips up to count bytes; the number skipped. */
    long skipBytes(long count) throws IOException;
}
