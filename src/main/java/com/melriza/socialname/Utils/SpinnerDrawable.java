/*
 * Draws its children spread evenly around the center of its bounds, each turned by an equal share
 * of a full circle, and gives every child the same bar-shaped bounds hanging from the top of the
 * square area.
 */
package com.melriza.socialname.Utils;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A drawable that draws multiple sub drawables in various rotation angles.
 */
public abstract class SpinnerDrawable extends DrawableGroup {
    @Override
    public final void drawChildren(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            ChildDrawable child = getChild(i);
            int tmpCount = canvas.save();
            // Integer math gives the angle: with 12 children, child 5 turns 5*360/12 = 150
            // degrees; save and restoreToCount undo each turn so it does not add to the next.
            canvas.rotate(i * 360 / getChildCount(), getBounds().centerX(), getBounds().centerY());
            child.draw(canvas);
            canvas.restoreToCount(tmpCount);
        }
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        bounds = ChildDrawable.clipSquare(bounds);
        // Bounds are first replaced by ChildDrawable.clipSquare's result; a 240 px square with 12
        // children gives (int)(240*π/3.6/12) = 17, so every bar spans centerX±17 and reaches 34 px
        // down from the top.
        int barLength = (int) (bounds.width() * Math.PI / 3.6f / getChildCount());
        int left = bounds.centerX() - barLength;
        int right = bounds.centerX() + barLength;
        for (int i = 0; i < getChildCount(); i++) {
            ChildDrawable child = getChild(i);
            child.setDrawBounds(left, bounds.top, right, bounds.top + barLength * 2);
        }
    }
}
