package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes the alphanumeric one-dimensional barcodes: mode 0 Code 128 (code set B), 1 Code 39,
 * 2 Code 93. Also holds what all one-dimensional writers share: laying bar widths out as modules
 * and drawing the modules into a matrix.
 */
public final class LinearEncoder implements Encoder {
    // Code 128: bar and space widths of the values 0-106 (103-105 start A/B/C, 106 stop).
    static final String[] CODE128 = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232", "2331112"};
    // Code 39: nine elements a character, a set bit being a wide one; '*' is start and stop.
    static final String CODE39_ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
    static final int[] CODE39 = {
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064,
            0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C,
            0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016,
            0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x0A8,
            0x0A2, 0x08A, 0x02A};
    static final int CODE39_ASTERISK = 0x094;
    // Code 93: the nine modules of a character, a set bit being a bar; the last is '*'.
    static final String CODE93_ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*";
    static final int[] CODE93 = {
            0x114, 0x148, 0x144, 0x142, 0x128, 0x124, 0x122, 0x150, 0x112, 0x10A,
            0x1A8, 0x1A4, 0x1A2, 0x194, 0x192, 0x18A, 0x168, 0x164, 0x162, 0x134,
            0x11A, 0x158, 0x14C, 0x146, 0x12C, 0x116, 0x1B4, 0x1B2, 0x1AC, 0x1A6,
            0x196, 0x19A, 0x16C, 0x166, 0x136, 0x13A,
            0x12E, 0x1D4, 0x1D2, 0x1CA, 0x16E, 0x176, 0x1AE,
            0x126, 0x1DA, 0x1D6, 0x132, 0x15E};

    public final int mode;

    public LinearEncoder(int mode) {
        this.mode = mode;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        BarcodeFormat expected = mode == 0 ? BarcodeFormat.CODE_128 : mode == 1 ? BarcodeFormat.CODE_39 : BarcodeFormat.CODE_93;
        if (format != expected) {
            throw new IllegalArgumentException("Can only encode " + expected + ", but got " + format);
        }
        if (contents == null || contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        boolean[] code = mode == 0 ? code128(contents) : mode == 1 ? code39(contents) : code93(contents);
        return render(code, width, height, 10);
    }

    static boolean[] code128(String contents) {
        int[] values = new int[contents.length() + 3];
        values[0] = 104;
        int checksum = 104;
        for (int i = 0; i < contents.length(); i++) {
            char c = contents.charAt(i);
            if (c < 32 || c > 126) {
                throw new IllegalArgumentException("Bad character in input: " + c);
            }
            values[i + 1] = c - 32;
            checksum += (c - 32) * (i + 1);
        }
        values[values.length - 2] = checksum % 103;
        values[values.length - 1] = 106;
        int total = 0;
        for (int value : values) {
            total += value == 106 ? 13 : 11;
        }
        boolean[] code = new boolean[total];
        int pos = 0;
        for (int value : values) {
            pos += appendPattern(code, pos, widths(CODE128[value]), true);
        }
        return code;
    }

    static boolean[] code39(String contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (CODE39_ALPHABET.indexOf(contents.charAt(i)) < 0) {
                throw new IllegalArgumentException("Bad character in input: " + contents.charAt(i));
            }
        }
        int[] narrowWhite = {1};
        boolean[] code = new boolean[25 + 13 * contents.length()];
        int pos = appendPattern(code, 0, widths39(CODE39_ASTERISK), true);
        pos += appendPattern(code, pos, narrowWhite, false);
        for (int i = 0; i < contents.length(); i++) {
            pos += appendPattern(code, pos, widths39(CODE39[CODE39_ALPHABET.indexOf(contents.charAt(i))]), true);
            pos += appendPattern(code, pos, narrowWhite, false);
        }
        appendPattern(code, pos, widths39(CODE39_ASTERISK), true);
        return code;
    }

    private static int[] widths39(int bits) {
        int[] widths = new int[9];
        for (int i = 0; i < 9; i++) {
            widths[i] = (bits & (1 << (8 - i))) == 0 ? 1 : 2;
        }
        return widths;
    }

    static boolean[] code93(String contents) {
        int[] values = new int[contents.length() + 4];
        for (int i = 0; i < contents.length(); i++) {
            int index = CODE93_ALPHABET.indexOf(contents.charAt(i));
            if (index < 0 || index > 42) {
                throw new IllegalArgumentException("Bad character in input: " + contents.charAt(i));
            }
            values[i + 1] = index;
        }
        int n = contents.length();
        values[n + 1] = checkDigit93(values, 1, n, 20);
        values[n + 2] = checkDigit93(values, 1, n + 1, 15);
        values[0] = 47;
        values[n + 3] = 47;
        boolean[] code = new boolean[values.length * 9 + 1];
        int pos = 0;
        for (int value : values) {
            for (int i = 0; i < 9; i++) {
                code[pos++] = (CODE93[value] & (1 << (8 - i))) != 0;
            }
        }
        code[pos] = true;
        return code;
    }

    // Weights 1, 2, ... up to maxWeight from the rightmost character, starting over after it.
    private static int checkDigit93(int[] values, int from, int count, int maxWeight) {
        int weight = 1;
        int total = 0;
        for (int i = from + count - 1; i >= from; i--) {
            total += values[i] * weight;
            if (++weight > maxWeight) {
                weight = 1;
            }
        }
        return total % 47;
    }

    static int[] widths(String digits) {
        int[] widths = new int[digits.length()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = digits.charAt(i) - '0';
        }
        return widths;
    }

    /** Writes widths as alternating runs starting with color at pos; returns the modules written. */
    static int appendPattern(boolean[] target, int pos, int[] widths, boolean color) {
        int written = 0;
        for (int width : widths) {
            for (int j = 0; j < width; j++) {
                target[pos++] = color;
            }
            written += width;
            color = !color;
        }
        return written;
    }

    /**
     * Draws the modules centred into a matrix at least width by height, each module as wide as
     * fits, with at least margin modules of quiet zone in all.
     */
    static BitMatrix render(boolean[] code, int width, int height, int margin) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
        int fullWidth = code.length + margin;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int left = (outputWidth - code.length * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int i = 0, x = left; i < code.length; i++, x += multiple) {
            if (code[i]) {
                for (int dx = 0; dx < multiple; dx++) {
                    for (int y = 0; y < outputHeight; y++) {
                        output.set(x + dx, y);
                    }
                }
            }
        }
        return output;
    }
}
