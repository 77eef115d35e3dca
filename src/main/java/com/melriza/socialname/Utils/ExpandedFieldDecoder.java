package com.melriza.socialname.Utils;

/**
 * Base of the decoders that turn the data bits of an expanded (GS1) barcode into text.
 */
public abstract class ExpandedFieldDecoder {
    public BitBuffer bits;
    public GeneralFieldDecoder generalDecoder;

    public abstract String encode() throws DetectionException;

    /**
     * Appends "(01)", a 9, the twelve digits held in four 10-bit groups from pos and the GTIN
     * check digit.
     */
    public final void appendDigits(StringBuilder builder, int pos) {
        builder.append("(01)");
        int start = builder.length();
        builder.append('9');
        for (int i = 0; i < 4; i++) {
            int group = generalDecoder.extractNumericValue(pos + 10 * i, 10);
            if (group / 100 == 0) {
                builder.append('0');
            }
            if (group / 10 == 0) {
                builder.append('0');
            }
            builder.append(group);
        }
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = builder.charAt(i + start) - '0';
            sum += (i & 1) == 0 ? 3 * digit : digit;
        }
        int check = 10 - (sum % 10);
        builder.append(check == 10 ? 0 : check);
    }
}
