package com.melriza.socialname.Utils;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * Zoom state of an image view: the matrix of the user's zoom, and how zoom animations run.
 */
public class ZoomController {
    public final ImageView imageView;
    public final Matrix suppMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public int zoomDuration = 200;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public ScaleListener scaleListener;

    public ZoomController(ImageView imageView) {
        this.imageView = imageView;
    }

    /** The current zoom: the length of the matrix's scaled x axis. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }
}
