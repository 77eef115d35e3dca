package com.melriza.socialname.Utils;

/**
 * The codewords do not form a valid barcode. One shared instance, without a stack trace.
 */
public final class InvalidCodeException extends Exception {
    private static final InvalidCodeException INSTANCE = new InvalidCodeException();

    private InvalidCodeException() {
        super(null, null, false, false);
    }

    public static InvalidCodeException getInstance() {
        return INSTANCE;
    }
}
