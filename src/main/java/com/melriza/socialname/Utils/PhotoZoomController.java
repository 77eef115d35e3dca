package com.melriza.socialname.Utils;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Zoom state of a zoomable photo: the matrix drawn with, the largest scale, and the view it is
 * applied to.
 */
public final class PhotoZoomController {
    public final ImageView view;
    public final Matrix drawMatrix = new Matrix();
    public float maxScale = 3.0f;

    public PhotoZoomController(ImageView view) {
        this.view = view;
    }

    /** The current scale of the matrix (its x scale). */
    public float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void applyMatrix() {
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(drawMatrix);
    }
}
