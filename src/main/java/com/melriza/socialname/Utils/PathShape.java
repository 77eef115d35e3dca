package com.melriza.socialname.Utils;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a shape's outline, added to a path under a transform.
 */
public abstract class PathShape {
    /** Scratch matrix for the inverse of the transform. */
    public final Matrix tempMatrix = new Matrix();

    public abstract void addToPath(Matrix transform, Path path);
}
