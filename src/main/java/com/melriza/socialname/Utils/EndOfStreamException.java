package com.melriza.socialname.Utils;

import java.io.IOException;

/**
 * A stream ended before the bytes a reader needed.
 */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
