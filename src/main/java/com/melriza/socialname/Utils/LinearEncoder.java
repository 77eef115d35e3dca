package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes the alphanumeric one-dimensional barcodes with zxing's writers: mode 0 Code 128, 1 Code
 * 39, 2 Code 93.
 */
public final class LinearEncoder implements Encoder {
    public final int mode;

    public LinearEncoder(int mode) {
        this.mode = mode;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        com.google.zxing.Writer writer = mode == 0 ? new com.google.zxing.oned.Code128Writer()
                : mode == 1 ? new com.google.zxing.oned.Code39Writer() : new com.google.zxing.oned.Code93Writer();
        return AppConfig.encodeWith(writer, contents, format, width, height, hints);
    }
}
