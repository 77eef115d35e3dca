/*
 * Builds power and logarithm tables once, so that multiplication and inversion modulo 929 become
 * table lookups. The shared instance also holds constant objects for zero and one built over this
 * field.
 */
package com.melriza.socialname.Utils;

// Arithmetic over integers modulo 929, using 3 as generator for the exp/log tables
public final class GaloisField929 {
    public static final GaloisField929 instance = new GaloisField929();
    /**
     * expTable[k] is 3^k mod 929 for k from 0 to 928; the last entry wraps back to 1 because 929
     * is prime.
     */
    public final int[] expTable;
    /**
     * logTable[v] is the exponent k with 3^k mod 929 = v; index 0 is never set by the loop and
     * stays 0, so callers must exclude zero.
     */
    public final int[] logTable;
    public final PickerContext one;
    public final PickerContext zero;

    public GaloisField929() {
        this.expTable = new int[929];
        this.logTable = new int[929];
        int i = 1;
        for (int exponent = 0; exponent < 929; exponent++) {
            this.expTable[exponent] = i;
            // The running value stays below 929, so i * 3 never exceeds 2784 and cannot overflow.
            i = (i * 3) % 929;
        }
        // Stops at 927 so the wrapped entry expTable[928] = 1 cannot overwrite logTable[1] with
        // 928; the log of 1 stays 0.
        for (int exponent = 0; exponent < 928; exponent++) {
            this.logTable[this.expTable[exponent]] = exponent;
        }
        this.zero = new PickerContext(this, new int[]{0});
        this.one = new PickerContext(this, new int[]{1});
    }

    public final int inverse(int i) {
        if (i == 0) {
            throw new ArithmeticException();
        }
        // Looks up 3^(928 - log i); for i = 3 the log is 1, the index is 927 and the result 310
        // satisfies 3 * 310 = 930, which is 1 mod 929.
        return this.expTable[(929 - this.logTable[i]) - 1];
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] logTable = this.logTable;
        // Adds the logs modulo 928, the order of the multiplicative group; for 3 * 3 the logs 1 +
        // 1 give index 2, and expTable[2] = 9.
        return this.expTable[(logTable[i] + logTable[i2]) % 928];
    }
}
