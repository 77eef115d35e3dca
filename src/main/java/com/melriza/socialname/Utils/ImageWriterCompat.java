/*
 * Looks up ImageWriter.newInstance(Surface, int, int) once, by reflection, in a static
 * initializer. If the method is missing it logs and leaves newInstanceMethod null, so callers must
 * check for null.
 */
package com.melriza.socialname.Utils;

import android.media.ImageWriter;
import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Method;

public abstract class ImageWriterCompat {
    public static final Method newInstanceMethod;

    static {
        Method method;
        try {
            Class cls = Integer.TYPE;
            method = ImageWriter.class.getMethod("newInstance", Surface.class, cls, cls);
        } catch (NoSuchMethodException e) {
            Log.i("ImageWriterCompatApi26", "Unable to initialize via reflection.", e);
            method = null;
        }
        newInstanceMethod = method;
    }
}
