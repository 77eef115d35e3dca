package com.melriza.socialname.Utils;

/**
 * The contents cannot be drawn as the asked barcode.
 */
public class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
