/*
 * Composite drawable that owns an array of ChildDrawables made by the subclass's createChildren
 * and passes alpha, bounds, drawing, start and stop on to them. The constructor builds the
 * children, registers the group as each child's callback, then calls onChildrenCreated. A null
 * array is treated as having no children in every method, so the group then draws and animates
 * only itself.
 */
package com.melriza.socialname.Utils;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class DrawableGroup extends ChildDrawable {

    public int alpha;
    public final ChildDrawable[] children;

    public DrawableGroup() {
        // createChildren runs inside this superclass constructor, so fields declared in the
        // subclass are not yet initialized when it is called.
        ChildDrawable[] created = createChildren();
        this.children = created;
        if (created != null) {
            for (ChildDrawable child : created) {
                child.setCallback(this);
            }
        }
        onChildrenCreated(this.children);
    }

    @Override
    public final void drawSelf(Canvas canvas) {
    }

    @Override
    public final int getAlphaValue() {
        return this.alpha;
    }

    @Override
    public ValueAnimator createAnimation() {
        return null;
    }

    @Override
    public final void setAlphaValue(int i) {
        this.alpha = i;
        // Every child gets the group's alpha value, overwriting any alpha it had set on its own.
        for (int i2 = 0; i2 < getChildCount(); i2++) {
            getChild(i2).setAlphaValue(i);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        drawChildren(canvas);
    }

    public void drawChildren(Canvas canvas) {
        ChildDrawable[] drawables = this.children;
        if (drawables != null) {
            for (ChildDrawable child : drawables) {
                // Saving and restoring around each child keeps one child's canvas transforms or
                // clips from affecting the children drawn after it.
                int save = canvas.save();
                child.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
    }

    public final ChildDrawable getChild(int i) {
        ChildDrawable[] drawables = this.children;
        // With no children this returns null, while an index outside the array throws.
        return drawables == null ? null : drawables[i];
    }

    public final int getChildCount() {
        ChildDrawable[] drawables = this.children;
        return drawables == null ? 0 : drawables.length;
    }

    @Override
    public final boolean isRunning() {
        // The group counts as running while any child runs or its own animation runs.
        return (this.children != null && PostDraftState.isAnyRunning(this.children)) || super.isRunning();
    }

    public abstract ChildDrawable[] createChildren();

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        if (this.children != null) {
            for (ChildDrawable child : this.children) {
                // Each child is given the group's full bounds, so all children share one drawing
                // area.
                child.setBounds(rect);
            }
        }
    }

    public void onChildrenCreated(ChildDrawable... drawables) {
    }

    @Override
    public final void start() {
        super.start();
        if (this.children != null) {
            PostDraftState.startAll(this.children);
        }
    }

    @Override
    public final void stop() {
        super.stop();
        if (this.children != null) {
            PostDraftState.stopAll(this.children);
        }
    }
}
