/*
 * Turns plain strings into spanned text for a TextView and keeps no state. applyLinks scans the
 * text with the platform's web-address pattern and wraps each match in a LinkSpan2. highlightText
 * returns a new spannable with at most one coloured range.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.TextView;

import com.melriza.socialname.R;

import java.util.regex.Matcher;

/**
 * Text with marks: applyLinks shows a text with its web addresses as tappable links (LinkSpan2
 * opens them); highlightText colours the first occurrence of part in blue.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static void applyLinks(Context context, TextView view, String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean linked = false;
        while (matcher.find()) {
            String url = matcher.group();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            spannable.setSpan(new LinkSpan2(context, url), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linked = true;
        }
        view.setText(spannable);
        // Taps reach the spans only through LinkMovementMethod. When nothing matched, the view's
        // movement method is left as it was.
        if (linked) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static CharSequence highlightText(Context context, String text, String part) {
        SpannableString spannable = new SpannableString(text);
        // A null or empty part gives -1, so no span is set. Otherwise only the first occurrence
        // counts: part "ab" in "xabab" colours the range 1 to 3.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.base_blue)), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
