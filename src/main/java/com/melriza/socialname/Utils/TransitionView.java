package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.View;

/**
 * A view that stands in for another while a transition moves it.
 */
public class TransitionView extends View {
    public TransitionView(Context context) {
        super(context);
    }
}
