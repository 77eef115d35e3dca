/*
 * Holds the running state of a Data Matrix encoding, which mode encoders use through hasMore,
 * currentChar and writeCodeword. After writing, updateSymbolInfo grows the symbol to fit the
 * codeword count. The static lookAhead estimates each mode's codeword cost over the characters
 * ahead to pick the next mode.
 */
package com.melriza.socialname.Utils;

/**
 * The state of a Data Matrix encoding: the message, the position in it, the codewords written so
 * far (output), the mode to switch to next (mark; 0 = ASCII), and the smallest symbol that holds
 * the codewords (symbolInfo; null until updateSymbolInfo).
 */
public final class DecoderBitStream {
    /** The data capacities, in codewords, of the square Data Matrix symbols. */
    private static final int[] CAPACITIES = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};

    /** A symbol size by its data capacity. */
    public static final class SymbolInfo {
        public final int dataCapacity;

        public SymbolInfo(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }

    public final String message;
    public final StringBuilder output = new StringBuilder();
    public int pos;
    /**
     * Starts at -1, which is not a mode number.
     */
    public int mark = -1;
    public SymbolInfo symbolInfo;

    public DecoderBitStream(String message) {
        this.message = message;
    }

    public boolean hasMore() {
        return pos < message.length();
    }

    public char currentChar() {
        return message.charAt(pos);
    }

    public int getCodewordCount() {
        return output.length();
    }

    /**
     * Each codeword is stored as one char, so getCodewordCount is the builder length.
     */
    public void writeCodeword(char codeword) {
        output.append(codeword);
    }

    /** Picks the smallest symbol holding len codewords, unless the current one already does. */
    public void updateSymbolInfo(int len) {
        // The symbol only grows: with capacity 12 a len of 10 keeps it, while 13 moves to 18.
        if (symbolInfo != null && len <= symbolInfo.dataCapacity) {
            return;
        }
        for (int capacity : CAPACITIES) {
            if (capacity >= len) {
                symbolInfo = new SymbolInfo(capacity);
                return;
            }
        }
        // Reached when len exceeds 1558, the largest capacity.
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + len);
    }

    /**
     * The Data Matrix mode that encodes msg from startpos most compactly, judged from the
     * characters ahead (0 ASCII, 1 C40, 2 TEXT, 3 X12, 4 EDIFACT, 5 BASE256).
     */
    public static int lookAhead(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // counts holds the estimated codeword cost per mode, seeded with the cost of switching
        // into that mode: 0 for the current one, 1 or 2 for the others, and 1.25 or 2.25 for
        // BASE256.
        float[] counts;
        if (currentMode == 0) {
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        while (true) {
            // At the end of the message ASCII wins any tie it is part of, and a single other
            // minimum is taken in the order BASE256, EDIFACT, TEXT, X12; otherwise C40.
            if (startpos + processed == msg.length()) {
                int[] ints = new int[6];
                byte[] mins = new byte[6];
                int min = findMinimums(counts, ints, Integer.MAX_VALUE, mins);
                int minCount = mins[0] + mins[1] + mins[2] + mins[3] + mins[4] + mins[5];
                if (ints[0] == min) {
                    return 0;
                }
                if (minCount == 1) {
                    if (mins[5] > 0) return 5;
                    if (mins[4] > 0) return 4;
                    if (mins[2] > 0) return 2;
                    if (mins[3] > 0) return 3;
                }
                return 1;
            }
            char c = msg.charAt(startpos + processed);
            processed++;
            boolean extended = c >= 128 && c <= 255;
            // Digits pack in pairs at half a codeword each, e.g. "12" moves 0 to 1.0. Other
            // characters first round the cost up, then add 1, or 2 for an extended character.
            if (c >= '0' && c <= '9') {
                counts[0] += 0.5f;
            } else {
                counts[0] = (float) Math.ceil(counts[0]) + (extended ? 2 : 1);
            }
            // C40, TEXT and X12 pack three native characters into two codewords (2/3 each),
            // EDIFACT four into three (3/4); other characters cost shift overhead.
            counts[1] += isNativeC40(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[2] += isNativeText(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            counts[3] += isNativeX12(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            counts[4] += (c >= ' ' && c <= '^') ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            counts[5] += 1;
            // No decision is made before four characters are counted.
            if (processed >= 4) {
                int[] ints = new int[6];
                byte[] mins = new byte[6];
                findMinimums(counts, ints, Integer.MAX_VALUE, mins);
                int minCount = mins[0] + mins[1] + mins[2] + mins[3] + mins[4] + mins[5];
                // ASCII is chosen here only when strictly cheaper than every other mode.
                if (ints[0] < ints[5] && ints[0] < ints[1] && ints[0] < ints[2] && ints[0] < ints[3] && ints[0] < ints[4]) {
                    return 0;
                }
                if (ints[5] < ints[0] || mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                    return 5;
                }
                if (minCount == 1) {
                    if (mins[4] > 0) return 4;
                    if (mins[2] > 0) return 2;
                    if (mins[3] > 0) return 3;
                }
                // C40 must beat ASCII, BASE256, EDIFACT and TEXT by more than one codeword. If it
                // ties X12, the scan ahead picks X12 on an X12-only character (CR, '*' or '>') and
                // stops at the first non-X12 character.
                if (ints[1] + 1 < ints[0] && ints[1] + 1 < ints[5] && ints[1] + 1 < ints[4] && ints[1] + 1 < ints[2]) {
                    if (ints[1] < ints[3]) {
                        return 1;
                    }
                    if (ints[1] == ints[3]) {
                        for (int p = startpos + processed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (tc == '\r' || tc == '*' || tc == '>') {
                                return 3;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /**
     * Rounds each cost up into ints, returns the smallest, and sets mins to 1 for every mode at
     * that minimum. Costs {1.5, 2, 2, 2, 2, 2.25} give ints {2, 2, 2, 2, 2, 3} and five marks.
     */
    private static int findMinimums(float[] counts, int[] ints, int min, byte[] mins) {
        java.util.Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            ints[i] = (int) Math.ceil(counts[i]);
            if (min > ints[i]) {
                min = ints[i];
                java.util.Arrays.fill(mins, (byte) 0);
            }
            if (min == ints[i]) {
                mins[i]++;
            }
        }
        return min;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    private static boolean isNativeX12(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }
}
