/*
 * Android Property with two modes fixed by the constructor: mode 0 reads and moves a Drawable's
 * bounds origin as a PointF, and mode 1 reads and sets an ImageView's image matrix. Each instance
 * reuses one scratch Rect or Matrix across calls.
 */
package com.melriza.socialname.Utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.widget.ImageView;

public final class MatrixBoundsProperty extends Property {
    public final int mode;
    public final Object scratch;

    public MatrixBoundsProperty() {
        super(Matrix.class, "imageMatrixProperty");
        mode = 1;
        scratch = new Matrix();
    }

    /**
     * The int argument is never read; calling this overload is what selects mode 0.
     */
    public MatrixBoundsProperty(int i) {
        super(PointF.class, "boundsOrigin");
        mode = 0;
        scratch = new Rect();
    }

    @Override
    public final Object get(Object obj) {
        int i = this.mode;
        Object obj2 = this.scratch;
        switch (i) {
            case 0:
                Drawable drawable = (Drawable) obj;
                Rect rect = (Rect) obj2;
                drawable.copyBounds(rect);
                return new PointF(rect.left, rect.top);
            default:
                ImageView imageView = (ImageView) obj;
                Matrix matrix = (Matrix) obj2;
                // Copies into the shared scratch matrix, so every get returns the same object,
                // which the next call overwrites.
                matrix.set(imageView.getImageMatrix());
                return matrix;
        }
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) obj;
                PointF pointF = (PointF) obj2;
                Rect rect = (Rect) this.scratch;
                drawable.copyBounds(rect);
                // offsetTo keeps width and height and moves only the top-left corner; coordinates
                // round to nearest, e.g. (2.5, -1.4) becomes (3, -1).
                rect.offsetTo(Math.round(pointF.x), Math.round(pointF.y));
                drawable.setBounds(rect);
                return;
            default:
                ((ImageView) obj).setImageMatrix((Matrix) obj2);
                return;
        }
    }
}
