package com.melriza.socialname.Utils;

/**
 * A barcode's codewords failed their check and could not be corrected. One shared instance: it
 * carries no stack.
 */
public final class ChecksumFailureException extends Exception {
    private static final ChecksumFailureException INSTANCE = new ChecksumFailureException();

    private ChecksumFailureException() {
        super(null, null, false, false);
    }

    public static ChecksumFailureException getInstance() {
        return INSTANCE;
    }
}
