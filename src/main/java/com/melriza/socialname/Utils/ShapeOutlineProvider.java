/*
 * Supplies view outlines for one of two target view types chosen by a mode number. The target is
 * cast to the type its mode expects when the outline is requested, so a mismatched pair of target
 * and mode fails there with ClassCastException.
 */
package com.melriza.socialname.Utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider
{
    public final View target;
    /**
     * Not final, so the mode can be changed after construction, and the next getOutline call uses
     * the new value.
     */
    public int mode;

    public ShapeOutlineProvider(final View target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    public ShapeOutlineProvider(final CircleImageView target) {
        // This constructor always selects mode 1, the CircleImageView branch.
        this(target, 1);
    }

    // Mode 0 outlines a Chip, any other mode a CircleImageView.
    @Override
    public final void getOutline(final View view, final Outline outline) {
        switch (this.mode) {
            default: {
                final CircleImageView circleImageView = (CircleImageView)this.target;
                // With circular transformation disabled, the view's background outline is used.
                if (circleImageView.isDisableCircularTransformation()) {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                } else {
                    final Rect rect = new Rect();
                    // The circle's float bounds are rounded outward to whole pixels and the corner
                    // radius is half the width; a 100-pixel-wide box gives radius 50, which draws
                    // a full circle when the box is square.
                    LayoutUtils.circleBounds(circleImageView).roundOut(rect);
                    outline.setRoundRect(rect, rect.width() / 2.0f);
                }
                return;
            }

            case 0: {
                final Drawable drawable = ((Chip)this.target).getChipDrawable();
                if (drawable != null) {
                    drawable.getOutline(outline);
                } else {
                    // With no chip drawable the outline is made fully transparent instead of being
                    // left unset.
                    outline.setAlpha(0.0f);
                }
                return;
            }
        }
    }
}
