/*
 * Adds an elliptical arc, bounded by the stored left, top, right and bottom box, to a path kept in
 * transformed space. The path is first moved back by the inverse matrix, then the arc is appended,
 * then the matrix is applied again.
 */
package com.melriza.socialname.Utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathShape {
    public static final RectF TEMP_RECT = new RectF();
    public float bottom;
    public float left;
    public float right;
    public float startAngle;
    public float sweepAngle;
    public float top;

    public ArcShape(float f, float f2, float f3, float f4) {
        this.left = f;
        this.top = f2;
        this.right = f3;
        this.bottom = f4;
    }

    @Override
    public final void addToPath(Matrix matrix, Path path) {
        Matrix matrix2 = this.tempMatrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        RectF rectF = TEMP_RECT;
        rectF.set(this.left, this.top, this.right, this.bottom);
        // Passing false for forceMoveTo makes the arc join the path's last point with a line
        // instead of starting a new contour.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
