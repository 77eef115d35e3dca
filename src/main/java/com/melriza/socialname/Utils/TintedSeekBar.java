/*
 * A SeekBar that pairs itself with a MyAppCompatSeekBarHelper, which is built and initialised from
 * the seekBarStyle attribute in the constructor. The view forwards drawable-state changes,
 * jump-to-state requests and drawing to the helper's drawable, so that drawable follows the view's
 * states together with the built-in ones.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

import com.melriza.socialname.R;

public final class TintedSeekBar extends SeekBar {
    public final MyAppCompatSeekBarHelper helper;

    public TintedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.helper = new MyAppCompatSeekBarHelper(this);
        this.helper.init(attributeSet, R.attr.seekBarStyle);
    }

    @Override // android.view.View
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        MyAppCompatSeekBarHelper helper = this.helper;
        Drawable drawable = helper.drawable;
        if (drawable != null && drawable.isStateful()) {
            View view = helper.view;
            // Drawable.setState returns true only when the drawable's appearance changed, so the
            // view is invalidated only then.
            if (drawable.setState(view.getDrawableState())) {
                view.invalidateDrawable(drawable);
            }
        }
    }

    @Override // android.widget.AbsSeekBar, android.view.View
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.helper.drawable;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // The helper draws after the super call, so its drawable is painted on top of what SeekBar
        // has drawn.
        super.onDraw(canvas);
        this.helper.draw(canvas);
    }
}
