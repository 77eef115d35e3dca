package com.melriza.socialname.Utils;

/**
 * A barcode writer (an Encoder of one or more formats).
 */
public interface BarcodeWriter extends Encoder {
}
