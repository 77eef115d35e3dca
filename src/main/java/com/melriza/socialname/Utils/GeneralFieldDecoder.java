package com.melriza.socialname.Utils;

/**
 * Reads numbers out of the data bits of an expanded (GS1) barcode.
 */
public final class GeneralFieldDecoder {
    public final BitBuffer information;

    public GeneralFieldDecoder(BitBuffer information) {
        this.information = information;
    }

    /**
     * The bits from pos on, most significant first, as an unsigned number.
     */
    public int extractNumericValue(int pos, int bits) {
        int value = 0;
        for (int i = 0; i < bits; ++i) {
            if (information.get(pos + i)) {
                value |= 1 << (bits - i - 1);
            }
        }
        return value;
    }
}
