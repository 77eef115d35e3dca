/*
 * Encodes contents as a Codabar bit matrix by passing zxing's CodaBarWriter and all the arguments
 * to AppConfig.encodeWith.
 */
package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes Codabar with zxing's writer.
 */
public final class CodabarEncoder implements Encoder {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        return AppConfig.encodeWith(new com.google.zxing.oned.CodaBarWriter(), contents, format, width, height, hints);
    }
}
