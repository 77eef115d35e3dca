/*
 * Appends a numeric field to a builder. The number is read from the general decoder, passed raw to
 * appendHeader, transformed by computeValue, then written zero-padded; subclasses supply those two
 * abstract steps.
 */
package com.melriza.socialname.Utils;

public abstract class PaddedNumberWriter extends ExpandedFieldDecoder {


    public abstract int computeValue(int value);
    public abstract void appendHeader(StringBuilder builder, int value);
    public final void appendPadded(StringBuilder builder, int fieldId, int minDigits) {
        int value = ((GeneralFieldDecoder)generalDecoder).extractNumericValue(fieldId, minDigits);
        appendHeader(builder, value);
        value = computeValue(value);
        // left-pad the value with zeros to six digits
        int i = 100000;
        // Checks from 100000 down to 10 add one zero per missing leading digit, so 42 becomes
        // 000042. Values of 100000 or more get no padding.
        for (int digit = 0; digit < 5; digit++) {
            if (value / i == 0) {
                builder.append('0');
            }
            i /= 10;
        }
        builder.append(value);
    }
}
