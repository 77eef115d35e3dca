package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Draws a barcode of one format as a bit matrix of width by height; hints may be null.
 */
public interface Encoder {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException;
}
