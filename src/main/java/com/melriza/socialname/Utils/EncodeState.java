package com.melriza.socialname.Utils;

/**
 * A candidate Aztec encoding of a text prefix: the mode it is in (0 upper, 1 lower, 2 digit,
 * 3 mixed, 4 punct), its steps so far, the bytes in an open binary shift and its length in bits.
 */
public final class EncodeState {
    public static final EncodeState INITIAL = new EncodeState(EncodedToken.EMPTY, 0, 0, 0);

    public final EncodedToken token;
    public final int mode;
    public final int binaryShiftCount;
    public final int bitCount;

    public EncodeState(EncodedToken token, int mode, int binaryShiftCount, int bitCount) {
        this.token = token;
        this.mode = mode;
        this.binaryShiftCount = binaryShiftCount;
        this.bitCount = bitCount;
    }

    /** Latches to mode (unless already in it) and appends value. */
    public EncodeState latchTo(int mode, int value) {
        int bits = this.bitCount;
        EncodedToken next = this.token;
        if (mode != this.mode) {
            int latch = AztecTextEncoder.latchTable[this.mode][mode];
            next = next.add(latch & 0xFFFF, latch >> 16);
            bits += latch >> 16;
        }
        int size = mode == 2 ? 4 : 5;
        return new EncodeState(next.add(value, size), mode, 0, bits + size);
    }

    /** Shifts to mode for one value and stays in the current mode. */
    public EncodeState shiftTo(int mode, int value) {
        int size = this.mode == 2 ? 4 : 5;
        EncodedToken next = token.add(AztecTextEncoder.shiftTable[this.mode][mode], size).add(value, 5);
        return new EncodeState(next, this.mode, 0, bitCount + size + 5);
    }

    /** Puts the byte at index into the open binary shift (opening one when none is). */
    public EncodeState addBinaryShiftChar(int index) {
        EncodedToken next = token;
        int newMode = mode;
        int bits = bitCount;
        if (mode == 4 || mode == 2) {
            int latch = AztecTextEncoder.latchTable[mode][0];
            next = next.add(latch & 0xFFFF, latch >> 16);
            bits += latch >> 16;
            newMode = 0;
        }
        int delta = binaryShiftCount == 0 || binaryShiftCount == 31 ? 18 : binaryShiftCount == 62 ? 9 : 8;
        EncodeState result = new EncodeState(next, newMode, binaryShiftCount + 1, bits + delta);
        if (result.binaryShiftCount == 2047 + 31) {
            result = result.closeBinaryShift(index + 1);
        }
        return result;
    }

    /** Ends the open binary shift before index, if there is one. */
    public EncodeState closeBinaryShift(int index) {
        if (binaryShiftCount == 0) {
            return this;
        }
        return new EncodeState(token.addBinaryShift(index - binaryShiftCount, binaryShiftCount), mode, 0, bitCount);
    }

    /** Whether this state can always do at least as well as other. */
    public boolean isBetterThanOrEqualTo(EncodeState other) {
        int bits = bitCount + (AztecTextEncoder.latchTable[mode][other.mode] >> 16);
        if (other.binaryShiftCount > 0 && (binaryShiftCount == 0 || binaryShiftCount > other.binaryShiftCount)) {
            bits += 10;
        }
        return bits <= other.bitCount;
    }
}
