/*
 * Picks one of zxing's one-dimensional writers from the mode fixed at construction. It then passes
 * the writer and every argument unchanged to AppConfig.encodeWith; any mode other than 0 or 1
 * selects UPC-E.
 */
package com.melriza.socialname.Utils;

import java.util.Map;

/**
 * Writes the UPC/EAN family with zxing's writers: mode 0 EAN-13, 1 EAN-8, 2 UPC-E.
 */
public final class UpcEncoder implements Encoder {
    public final int mode;

    public UpcEncoder(int mode) {
        this.mode = mode;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws EncodeException {
        com.google.zxing.Writer writer = mode == 0 ? new com.google.zxing.oned.EAN13Writer()
                : mode == 1 ? new com.google.zxing.oned.EAN8Writer() : new com.google.zxing.oned.UPCEWriter();
        return AppConfig.encodeWith(writer, contents, format, width, height, hints);
    }
}
