package com.melriza.socialname.Utils;

/**
 * A growable row of bits; bit i is bit (i & 31) of word i / 32.
 */
public final class BitBuffer {
    public int[] bits = new int[1];
    public int size;

    public boolean get(int i) {
        return (bits[i / 32] & (1 << (i & 0x1f))) != 0;
    }

    /**
     * Appends the lowest numBits bits of value, most significant first.
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        for (int left = numBits - 1; left >= 0; left--) {
            appendBit(((value >> left) & 1) == 1);
        }
    }

    public void appendBit(boolean bit) {
        if (size / 32 >= bits.length) {
            int[] grown = new int[bits.length * 2];
            System.arraycopy(bits, 0, grown, 0, bits.length);
            bits = grown;
        }
        if (bit) {
            bits[size / 32] |= 1 << (size & 0x1f);
        }
        size++;
    }
}
