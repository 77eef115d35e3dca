package com.melriza.socialname.Utils;

/**
 * A Galois field GF(size) for Reed-Solomon coding, from its primitive polynomial; generatorBase is
 * the first power of the generator the code uses. Addition is XOR.
 */
public final class GaloisField {
    /** GF(64), x^6 + x + 1, generator base 1: the codewords of MaxiCode. */
    public static final GaloisField CODEWORD_FIELD = new GaloisField(0x43, 64, 1);
    /** GF(256), x^8 + x^4 + x^3 + x^2 + 1, generator base 0. */
    public static final GaloisField ALTERNATE_FIELD = new GaloisField(0x11D, 256, 0);

    public final int[] expTable;
    public final int[] logTable;
    public final FieldPolynomial zero;
    public final FieldPolynomial one;
    public final int size;
    public final int primitive;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new FieldPolynomial(this, new int[]{0});
        one = new FieldPolynomial(this, new int[]{1});
    }

    /** coefficient * x^degree. */
    public FieldPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new FieldPolynomial(this, coefficients);
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
