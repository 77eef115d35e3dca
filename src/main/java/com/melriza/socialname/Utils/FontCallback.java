/*
 * Base for callbacks that combine static helpers with instance hooks: binary searches over sorted
 * int and long arrays, a lazily created shared list, and a writer of surrounding-text extras into
 * an EditorInfo. Subclasses must supply createIntent and parseResult, while onFailed, onResults
 * and onTypefaceLoaded do nothing by default. notifyFailedAsync posts onFailed to the main
 * thread's looper. notifyTypefaceAsync posts an ExecutorTask carrying this callback, type 17 and
 * the typeface to the same looper.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public abstract class FontCallback {
    public static ArrayList cache = null;
    public static int count = 0;
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches the first i entries of iArr, which must be sorted ascending, for i2. A hit returns
     * its index; a miss returns the bitwise NOT of the insertion point. Searching {2,5,9} with
     * size 3 for 6 ends with low 2 and returns -3.
     */
    public static int binarySearchInts(int i, int i2, int[] iArr) {
        int i3 = i - 1;
        int i4 = i2;
        int i5 = 0;
        while (i5 <= i3) {
            // The unsigned shift keeps the midpoint non-negative even if low plus high overflows
            // int.
            int i6 = (i5 + i3) >>> 1;
            int i7 = iArr[i6];
            if (i7 < i4) {
                i5 = i6 + 1;
            } else if (i7 <= i4) {
                return i6;
            } else {
                i3 = i6 - 1;
            }
        }
        return ~i5;
    }

    /**
     * Same search over the first i entries of a long array sorted ascending, with the same miss
     * encoding.
     */
    public static int binarySearchLongs(long[] jArr, int i, long j) {
        int i2 = i - 1;
        int i3 = 0;
        while (i3 <= i2) {
            int i4 = (i3 + i2) >>> 1;
            long j2 = jArr[i4];
            if (j2 < j) {
                i3 = i4 + 1;
            } else if (j2 <= j) {
                return i4;
            } else {
                i2 = i4 - 1;
            }
        }
        return ~i3;
    }

    /**
     * Creates the static list on first call and returns that same instance afterwards.
     */
    public static List getCache() {
        if (cache == null) {
            cache = new ArrayList();
        }
        return cache;
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        // A null text stores a null value under this key instead of leaving the key absent.
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    public abstract Intent createIntent(Context fontRequestContext, Object obj);

    public void onFailed(int i) {
    }

    public abstract Object parseResult(Intent intent, int i);

    public void notifyFailedAsync(final int i) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                onFailed(i);
            }
        });
    }

    public ActivityResultContract.SynchronousResult createFontResult(Context fontRequestContext, Object obj) {
        return null;
    }

    public void notifyTypefaceAsync(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new ExecutorTask(this, 17, typeface));
    }

    public void onResults(ArrayList arrayList, boolean z) {
    }

    public void onTypefaceLoaded(Typeface typeface) {
    }
}
