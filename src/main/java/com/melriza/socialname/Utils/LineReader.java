package com.melriza.socialname.Utils;

import java.nio.charset.Charset;

/**
 * Reads text lines; charset is the encoding its lines are decoded with.
 */
public class LineReader {
    public final Charset charset;

    public LineReader(Charset charset) {
        this.charset = charset;
    }
}
