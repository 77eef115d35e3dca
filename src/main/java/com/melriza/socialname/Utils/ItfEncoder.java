/*
 * Encodes contents as an ITF barcode by handing zxing's ITFWriter and every argument to
 * AppConfig.encodeWith, returning its BitMatrix.
 */
package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes ITF (interleaved 2 of 5) with zxing's writer.
 */
public final class ItfEncoder implements Encoder {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        return AppConfig.encodeWith(new com.google.zxing.oned.ITFWriter(), contents, format, width, height, hints);
    }
}
