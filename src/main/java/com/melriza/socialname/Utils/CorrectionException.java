package com.melriza.socialname.Utils;

/**
 * Reed-Solomon error correction could not repair the codewords.
 */
public final class CorrectionException extends Exception {
    public CorrectionException(String message) {
        super(message);
    }
}
