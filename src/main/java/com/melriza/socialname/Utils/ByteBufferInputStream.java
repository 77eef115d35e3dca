/*
 * Exposes a ByteBuffer as an InputStream that reads from the buffer's current position and
 * advances it, so the stream and any other holder of the same buffer share one position. Mark
 * stores that position and reset moves back to it.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * InputStream implementation using a ByteBuffer as its reference
 */
public final class ByteBufferInputStream extends InputStream {
    public final ByteBuffer buffer;
    /**
     * A value of -1 means no mark has been set yet, and reset throws until mark is called.
     */
    public int markPosition = -1;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }

    @Override
    public synchronized void mark(int readlimit) {
        // Since we don't look ahead and readlimit is indicating how many bytes
        // can be read before the mark is invalidated we can ignore it.
        markPosition = buffer.position();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Masking widens the signed byte to 0..255, so a stored byte -1 comes back as 255 and is
        // never confused with end of stream.
        return buffer.get() & 0xff;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Copies at most what remains: asking for 10 bytes with 4 left returns 4 and leaves the
        // buffer empty.
        int canRead = Math.min(length, available());
        buffer.get(bytes, offset, canRead);
        return canRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException("Cannot reset to unset mark position");
        }
        ((Buffer) buffer).position(markPosition);
    }

    @Override
    public long skip(long n) {
        if (!buffer.hasRemaining()) {
            return -1;
        }
        long canSkip = Math.min(n, available());
        ((Buffer) buffer).position((int) (buffer.position() + canSkip));
        return canSkip;
    }
}
