package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes Codabar. The contents must start and end with one of A-D (T, N, * and E stand for them);
 * without them they are wrapped in A...A. Narrow elements take one module, wide ones two, with a
 * narrow space between characters.
 */
public final class CodabarEncoder implements Encoder {
    static final String ALPHABET = "0123456789-$:/.+ABCD";
    // Seven elements a character, a set bit being a wide one.
    static final int[] ENCODINGS = {
            0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048,
            0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E};

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        if (format != BarcodeFormat.CODABAR) {
            throw new IllegalArgumentException("Can only encode CODABAR, but got " + format);
        }
        if (contents == null || contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        String text = normalize(contents);
        int total = 0;
        for (int i = 0; i < text.length(); i++) {
            int bits = ENCODINGS[ALPHABET.indexOf(text.charAt(i))];
            total += 7 + Integer.bitCount(bits) + (i < text.length() - 1 ? 1 : 0);
        }
        boolean[] code = new boolean[total];
        int pos = 0;
        for (int i = 0; i < text.length(); i++) {
            int bits = ENCODINGS[ALPHABET.indexOf(text.charAt(i))];
            int[] widths = new int[7];
            for (int j = 0; j < 7; j++) {
                widths[j] = ((bits >> (6 - j)) & 1) == 0 ? 1 : 2;
            }
            pos += LinearEncoder.appendPattern(code, pos, widths, true);
            if (i < text.length() - 1) {
                code[pos++] = false;
            }
        }
        return LinearEncoder.render(code, width, height, 10);
    }

    private static String normalize(String contents) {
        String text = contents.toUpperCase();
        String guards = "ABCDTN*E";
        boolean start = guards.indexOf(text.charAt(0)) >= 0;
        boolean end = guards.indexOf(text.charAt(text.length() - 1)) >= 0;
        if (start != end || (start && text.length() < 2)) {
            throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        if (!start) {
            text = "A" + text + "A";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int alias = "TN*E".indexOf(c);
            if (alias >= 0 && (i == 0 || i == text.length() - 1)) {
                c = "ABCD".charAt(alias);
            }
            boolean guard = i == 0 || i == text.length() - 1;
            int index = ALPHABET.indexOf(c);
            if (index < 0 || (index >= 16) != guard) {
                throw new IllegalArgumentException("Cannot encode : '" + c + "'");
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
