/*
 * Holds the paint and line-break settings that describe how text is laid out, either given
 * directly or copied from a PrecomputedText.Params. equals, hashCode and toString read the paint's
 * attributes at call time rather than from a snapshot, so changing the shared TextPaint after
 * construction changes how two instances compare.
 */
package com.melriza.socialname.Utils;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            TextLayoutCompat.buildParams(TextLayoutCompat.createParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir));
        }
        this.paint = paint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Takes the paint, direction, break strategy and hyphenation frequency from existing platform
     * params.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams params = (TextLayoutParams) o;
        // Two instances match when the break strategy, hyphenation frequency and the paint's size,
        // scale, skew, letter spacing, font feature settings, flags, locales and elegant-height
        // flag are all equal; typeface and direction are checked after that.
        if ((this.breakStrategy == params.breakStrategy && this.hyphenationFrequency == params.hyphenationFrequency) && this.paint.getTextSize() == params.paint.getTextSize() && this.paint.getTextScaleX() == params.paint.getTextScaleX() && this.paint.getTextSkewX() == params.paint.getTextSkewX() && this.paint.getLetterSpacing() == params.paint.getLetterSpacing() && TextUtils.equals(this.paint.getFontFeatureSettings(), params.paint.getFontFeatureSettings()) && this.paint.getFlags() == params.paint.getFlags() && this.paint.getTextLocales().equals(params.paint.getTextLocales()) && this.paint.isElegantTextHeight() == params.paint.isElegantTextHeight()) {
            // Typefaces match when both are null or when equals holds; one null and one set is a
            // mismatch.
            if (this.paint.getTypeface() == null) {
                if (params.paint.getTypeface() != null) {
                    return false;
                }
            } else if (!this.paint.getTypeface().equals(params.paint.getTypeface())) {
                return false;
            }
            // Text direction heuristics are compared by identity, not by equals.
            if (this.textDirection != params.textDirection) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same attributes that equals compares except the font feature settings;
        // Objects.hash accepts a null typeface.
        Object[] objects = new Object[]{Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)};
        return Objects.hash(objects);
    }

    @Override
    public final String toString() {
        // Builds a brace-enclosed list of name=value pairs.
        StringBuilder append = new StringBuilder("{").append("textSize=").append(this.paint.getTextSize());
        StringBuilder append2 = append.append(", textScaleX=").append(this.paint.getTextScaleX());
        StringBuilder append3 = append2.append(", textSkewX=").append(this.paint.getTextSkewX());
        append3.append(", letterSpacing=").append(this.paint.getLetterSpacing());
        append3.append(", elegantTextHeight=").append(this.paint.isElegantTextHeight());
        append3.append(", textLocale=").append(this.paint.getTextLocales());
        append3.append(", typeface=").append(this.paint.getTypeface());
        // The output also lists font variation settings, which equals does not compare.
        append3.append(", variationSettings=").append(this.paint.getFontVariationSettings());
        append3.append(", textDir=").append(this.textDirection);
        append3.append(", breakStrategy=").append(this.breakStrategy);
        append3.append(", hyphenationFrequency=").append(this.hyphenationFrequency);
        append3.append("}");
        return append3.toString();
    }
}
