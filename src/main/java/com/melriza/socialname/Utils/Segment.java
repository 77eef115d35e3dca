package com.melriza.socialname.Utils;

/**
 * One Data Matrix symbol size: limit is how many data codewords it holds.
 */
public final class Segment {
    // data capacity and shape of each symbol, smallest first
    private static final int[] LIMITS = {3, 5, 5, 8, 10, 12, 16, 18, 22, 22, 30, 32, 36, 44, 49, 62, 86, 114,
            144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};
    private static final boolean[] RECTANGULAR = {false, false, true, false, true, false, true, false, false,
            true, false, true, false, false, true, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false};

    public final int limit;
    public final boolean rectangular;

    private Segment(int limit, boolean rectangular) {
        this.limit = limit;
        this.rectangular = rectangular;
    }

    /**
     * The smallest symbol of an allowed shape that holds minLimit codewords.
     */
    public static Segment create(int minLimit, Mode mode) {
        for (int i = 0; i < LIMITS.length; i++) {
            if (mode == Mode.FORCE_SQUARE && RECTANGULAR[i]) {
                continue;
            }
            if (mode == Mode.FORCE_RECTANGLE && !RECTANGULAR[i]) {
                continue;
            }
            if (minLimit <= LIMITS[i]) {
                return new Segment(LIMITS[i], RECTANGULAR[i]);
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + minLimit);
    }
}
