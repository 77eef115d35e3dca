package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes ITF (interleaved 2 of 5): an even number of digits, each pair as five bars of the first
 * digit interleaved with five spaces of the second; narrow one module, wide three.
 */
public final class ItfEncoder implements Encoder {
    static final int[] START = {1, 1, 1, 1};
    static final int[] END = {3, 1, 1};
    static final int[][] PATTERNS = {
            {1, 1, 3, 3, 1}, {3, 1, 1, 1, 3}, {1, 3, 1, 1, 3}, {3, 3, 1, 1, 1}, {1, 1, 3, 1, 3},
            {3, 1, 3, 1, 1}, {1, 3, 3, 1, 1}, {1, 1, 1, 3, 3}, {3, 1, 1, 3, 1}, {1, 3, 1, 3, 1}};

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        if (format != BarcodeFormat.ITF) {
            throw new IllegalArgumentException("Can only encode ITF, but got " + format);
        }
        if (contents == null || !contents.matches("\\d+") || contents.length() % 2 != 0 || contents.length() > 80) {
            throw new IllegalArgumentException("Requested contents should be an even number of digits, at most 80");
        }
        boolean[] code = new boolean[9 + 9 * contents.length()];
        int pos = LinearEncoder.appendPattern(code, 0, START, true);
        for (int i = 0; i < contents.length(); i += 2) {
            int[] bars = PATTERNS[contents.charAt(i) - '0'];
            int[] spaces = PATTERNS[contents.charAt(i + 1) - '0'];
            int[] pair = new int[10];
            for (int j = 0; j < 5; j++) {
                pair[2 * j] = bars[j];
                pair[2 * j + 1] = spaces[j];
            }
            pos += LinearEncoder.appendPattern(code, pos, pair, true);
        }
        LinearEncoder.appendPattern(code, pos, END, true);
        return LinearEncoder.render(code, width, height, 10);
    }
}
