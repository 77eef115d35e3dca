package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.sdk.android.oss.OSSClient;

import java.util.ArrayList;

/**
 * The application context, the OSS client of picture uploads, and the registration screen's
 * state (example accounts, the chosen avatar and name); plus keyboard and null-check helpers.
 */
public final class ArgChecks {
    public static Context appContext;
    /** Built from the credentials of each /file/token reply. */
    public static OSSClient ossClient;
    /** Example accounts of /user/accounteg; null until loaded. */
    public static ArrayList<CollegeItem> accountExamples;
    public static Bitmap avatarBitmap;
    public static String pendingName;

    private ArgChecks() {
    }

    public static Context getContext() {
        return appContext;
    }

    /** Hides the soft keyboard shown for view; does nothing without a view. */
    public static void hideSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Throws a NullPointerException naming what is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** True when both are null or a.equals(b). */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Throws a NullPointerException naming the expression whose value is null. */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Throws a NullPointerException naming the parameter that is null. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
