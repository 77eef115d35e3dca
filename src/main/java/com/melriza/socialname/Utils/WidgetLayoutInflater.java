/*
 * Inflater that resolves bare tag names by trying the android.widget, android.webkit and
 * android.app packages in that order before the base inflater's own lookup.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class WidgetLayoutInflater extends LayoutInflater {
    public static final String[] PREFIXES = new String[]{"android.widget.", "android.webkit.", "android.app."};

    public WidgetLayoutInflater(Context context) {
        super(context);
    }

    @Override
    public final LayoutInflater cloneInContext(Context newContext) {
        // Each clone is another WidgetLayoutInflater, so inflaters made for a new context keep the
        // same prefix search.
        return new WidgetLayoutInflater(newContext);
    }

    @Override
    public final View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        String[] prefixes = PREFIXES;

        // The first prefix whose createView returns a view wins; a ClassNotFoundException only
        // moves on to the next prefix.
        for (String prefix : prefixes) {
            try {
                View view = this.createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // keep trying other prefixes
            }
        }

        // When no prefix matched, the base LayoutInflater tries its default package and throws
        // ClassNotFoundException if that fails too.
        return super.onCreateView(name, attrs);
    }
}
