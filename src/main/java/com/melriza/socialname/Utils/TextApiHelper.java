/*
 * Static forwarders to TextView, PrecomputedText and ICU DecimalFormatSymbols methods, with no
 * logic of their own.
 */
package com.melriza.socialname.Utils;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextApiHelper {
    public static PrecomputedText.Params getTextMetricsParams(TextView textView)
    {
        return textView.getTextMetricsParams();
    }

    public static void setFirstBaselineToTop(TextView textView, int topMargin) {
        textView.setFirstBaselineToTopHeight(topMargin);
    }
    public static CharSequence asCharSequence(PrecomputedText preText)
    {
        // PrecomputedText implements CharSequence, so this is only an upcast.
        return preText;
    }
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols)
    {
        return decimalFormatSymbols.getDigitStrings();
    }
}
