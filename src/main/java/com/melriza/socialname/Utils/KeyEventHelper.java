package com.melriza.socialname.Utils;

import android.text.Editable;
import android.text.Selection;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;

/**
 * Deletes a span drawn in place of its text (such as an emoji) as a whole.
 */
public final class KeyEventHelper {
    private KeyEventHelper() {
    }

    /**
     * With a collapsed cursor and no modifier held, deletes the replacement span the cursor sits
     * inside or at the edge of (the span's start for a forward delete, its end for a backward one).
     * Returns whether it deleted anything.
     */
    public static boolean handleDeleteKey(Editable content, KeyEvent event, boolean forwardDelete) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int start = Selection.getSelectionStart(content);
        int end = Selection.getSelectionEnd(content);
        if (start == -1 || end == -1 || start != end) {
            return false;
        }
        ReplacementSpan[] spans = content.getSpans(start, end, ReplacementSpan.class);
        for (ReplacementSpan span : spans) {
            int spanStart = content.getSpanStart(span);
            int spanEnd = content.getSpanEnd(span);
            if ((forwardDelete && spanStart == start) || (!forwardDelete && spanEnd == start)
                    || (start > spanStart && start < spanEnd)) {
                content.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
}
