/*
 * Stores a width-by-height grid of bits packed row by row into ints, each row padded to a whole
 * number of 32-bit words so every row starts on a word boundary. get and set find a bit from its
 * row offset, its word within the row and its position in that word; setRegion checks a
 * rectangle's bounds, then sets each bit in it.
 */
package com.melriza.socialname.Utils;

/**
 * A two-dimensional grid of bits, x across and y down; a set bit is a black module.
 */
public final class BitMatrix {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        // Words per row, rounded up: a width of 33 gives (33 + 31) / 32 = 2, and the second word
        // holds only x = 32.
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    public boolean get(int x, int y) {
        // For example, x = 35 is bit 3 (35 & 31) of word 1 (35 / 32) of row y.
        int offset = y * rowSize + (x / 32);
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }

    public void set(int x, int y) {
        int offset = y * rowSize + (x / 32);
        bits[offset] |= 1 << (x & 0x1f);
    }

    /** Sets the width by height block whose top left is (left, top). */
    public void setRegion(int left, int top, int width, int height) {
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException("Left and top must be nonnegative");
        }
        if (height < 1 || width < 1) {
            throw new IllegalArgumentException("Height and width must be at least 1");
        }
        int right = left + width;
        int bottom = top + height;
        // right and bottom are exclusive, so a region that ends exactly at the matrix edge still
        // passes.
        if (bottom > this.height || right > this.width) {
            throw new IllegalArgumentException("The region must fit inside the matrix");
        }
        for (int y = top; y < bottom; y++) {
            int offset = y * rowSize;
            for (int x = left; x < right; x++) {
                bits[offset + (x / 32)] |= 1 << (x & 0x1f);
            }
        }
    }
}
