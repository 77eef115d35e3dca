package com.melriza.socialname.Utils;

/**
 * One step of an Aztec encoding, linked back to the step before it: either value in bitCount bits,
 * or a binary shift of byteCount text bytes from start (then value is -1).
 */
public final class EncodedToken {
    public static final EncodedToken EMPTY = new EncodedToken(null, 0, 0, 0, 0);

    public final EncodedToken previous;
    public final int value;
    public final int bitCount;
    public final int start;
    public final int byteCount;

    private EncodedToken(EncodedToken previous, int value, int bitCount, int start, int byteCount) {
        this.previous = previous;
        this.value = value;
        this.bitCount = bitCount;
        this.start = start;
        this.byteCount = byteCount;
    }

    public EncodedToken add(int value, int bitCount) {
        return new EncodedToken(this, value, bitCount, 0, 0);
    }

    public EncodedToken addBinaryShift(int start, int byteCount) {
        return new EncodedToken(this, -1, 0, start, byteCount);
    }

    /** Appends this step's bits; a binary shift writes its code and length, then the bytes. */
    public void appendTo(BitBuffer bits, byte[] text) {
        if (value >= 0) {
            bits.appendBits(value, bitCount);
            return;
        }
        for (int i = 0; i < byteCount; i++) {
            if (i == 0 || (i == 31 && byteCount <= 62)) {
                bits.appendBits(31, 5);
                if (byteCount > 62) {
                    bits.appendBits(byteCount - 31, 16);
                } else if (i == 0) {
                    bits.appendBits(Math.min(byteCount, 31), 5);
                } else {
                    bits.appendBits(byteCount - 31, 5);
                }
            }
            bits.appendBits(text[start + i], 8);
        }
    }
}
