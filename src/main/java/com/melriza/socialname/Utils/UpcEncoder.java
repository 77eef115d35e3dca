package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes the UPC/EAN family: mode 0 EAN-13 (12 or 13 digits), 1 EAN-8 (7 or 8 digits), 2 UPC-E
 * (7 or 8 digits, number system 0 or 1 first). A missing check digit is added, a wrong one
 * refused.
 */
public final class UpcEncoder implements Encoder {
    // Widths of the L digits; G digits are the same widths reversed, R digits L's in colour swap.
    static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    // EAN-13: which of digits 2-7 use G, by the first digit (a set bit = G).
    static final int[] FIRST_DIGIT_PARITIES = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};
    // UPC-E: which digits use G, by number system and check digit.
    static final int[][] UPCE_PARITIES = {
            {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25},
            {0x07, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A}};
    static final int[] GUARD = {1, 1, 1};
    static final int[] MIDDLE = {1, 1, 1, 1, 1};
    static final int[] UPCE_END = {1, 1, 1, 1, 1, 1};

    public final int mode;

    public UpcEncoder(int mode) {
        this.mode = mode;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        BarcodeFormat expected = mode == 0 ? BarcodeFormat.EAN_13 : mode == 1 ? BarcodeFormat.EAN_8 : BarcodeFormat.UPC_E;
        if (format != expected) {
            throw new IllegalArgumentException("Can only encode " + expected + ", but got " + format);
        }
        if (contents == null || !contents.matches("\\d+")) {
            throw new IllegalArgumentException("Input should only contain digits 0-9");
        }
        boolean[] code = mode == 0 ? ean13(withCheck(contents, 12, contents)) : mode == 1 ? ean8(withCheck(contents, 7, contents)) : upce(contents);
        return LinearEncoder.render(code, width, height, 9);
    }

    /** contents with its check digit: added when it has length digits, verified when one more. */
    private static String withCheck(String contents, int length, String gtin) {
        if (contents.length() == length) {
            return contents + checkDigit(gtin);
        }
        if (contents.length() == length + 1) {
            if (checkDigit(gtin.substring(0, gtin.length() - 1)) != gtin.charAt(gtin.length() - 1) - '0') {
                throw new IllegalArgumentException("Contents do not pass checksum");
            }
            return contents;
        }
        throw new IllegalArgumentException("Requested contents should be " + length + " or " + (length + 1) + " digits long, but got " + contents.length());
    }

    // GTIN check digit: weights 3, 1, 3, ... from the rightmost digit.
    static int checkDigit(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (digits.charAt(i) - '0') * weight;
        }
        return (10 - sum % 10) % 10;
    }

    private static int[] g(int digit) {
        int[] l = L_PATTERNS[digit];
        return new int[]{l[3], l[2], l[1], l[0]};
    }

    private static boolean[] ean13(String digits) {
        boolean[] code = new boolean[95];
        int parities = FIRST_DIGIT_PARITIES[digits.charAt(0) - '0'];
        int pos = LinearEncoder.appendPattern(code, 0, GUARD, true);
        for (int i = 1; i <= 6; i++) {
            int digit = digits.charAt(i) - '0';
            pos += LinearEncoder.appendPattern(code, pos, ((parities >> (6 - i)) & 1) == 1 ? g(digit) : L_PATTERNS[digit], false);
        }
        pos += LinearEncoder.appendPattern(code, pos, MIDDLE, false);
        for (int i = 7; i <= 12; i++) {
            pos += LinearEncoder.appendPattern(code, pos, L_PATTERNS[digits.charAt(i) - '0'], true);
        }
        LinearEncoder.appendPattern(code, pos, GUARD, true);
        return code;
    }

    private static boolean[] ean8(String digits) {
        boolean[] code = new boolean[67];
        int pos = LinearEncoder.appendPattern(code, 0, GUARD, true);
        for (int i = 0; i <= 3; i++) {
            pos += LinearEncoder.appendPattern(code, pos, L_PATTERNS[digits.charAt(i) - '0'], false);
        }
        pos += LinearEncoder.appendPattern(code, pos, MIDDLE, false);
        for (int i = 4; i <= 7; i++) {
            pos += LinearEncoder.appendPattern(code, pos, L_PATTERNS[digits.charAt(i) - '0'], true);
        }
        LinearEncoder.appendPattern(code, pos, GUARD, true);
        return code;
    }

    private static boolean[] upce(String contents) {
        if (contents.length() != 7 && contents.length() != 8) {
            throw new IllegalArgumentException("Requested contents should be 7 or 8 digits long, but got " + contents.length());
        }
        int numberSystem = contents.charAt(0) - '0';
        if (numberSystem != 0 && numberSystem != 1) {
            throw new IllegalArgumentException("Number system must be 0 or 1");
        }
        int check = checkDigit(upceToUpca(contents.substring(0, 7)));
        if (contents.length() == 8 && contents.charAt(7) - '0' != check) {
            throw new IllegalArgumentException("Contents do not pass checksum");
        }
        int parities = UPCE_PARITIES[numberSystem][check];
        boolean[] code = new boolean[51];
        int pos = LinearEncoder.appendPattern(code, 0, GUARD, true);
        for (int i = 1; i <= 6; i++) {
            int digit = contents.charAt(i) - '0';
            pos += LinearEncoder.appendPattern(code, pos, ((parities >> (6 - i)) & 1) == 1 ? g(digit) : L_PATTERNS[digit], false);
        }
        LinearEncoder.appendPattern(code, pos, UPCE_END, false);
        return code;
    }

    // The eleven UPC-A digits (without check digit) that number system + 6 UPC-E digits stand for.
    private static String upceToUpca(String upce) {
        String d = upce.substring(1, 7);
        char last = d.charAt(5);
        StringBuilder sb = new StringBuilder().append(upce.charAt(0));
        switch (last) {
            case '0', '1', '2' -> sb.append(d, 0, 2).append(last).append("0000").append(d, 2, 5);
            case '3' -> sb.append(d, 0, 3).append("00000").append(d, 3, 5);
            case '4' -> sb.append(d, 0, 4).append("00000").append(d.charAt(4));
            default -> sb.append(d, 0, 5).append("0000").append(last);
        }
        return sb.toString();
    }
}
