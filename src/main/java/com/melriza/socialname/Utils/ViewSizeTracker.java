package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

/**
 * Works out the size a view target wants to load at, and tells the waiting callbacks once the
 * view has been laid out with a usable size.
 */
public final class ViewSizeTracker {
    /** Size not known yet. */
    public static final int PENDING_SIZE = 0;
    public final View view;
    public final ArrayList callbacks = new ArrayList();
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ViewSizeTracker(View view) {
        this.view = view;
    }

    public int getTargetWidth() {
        int padding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return getTargetDimen(view.getWidth(), params != null ? params.width : PENDING_SIZE, padding);
    }

    public int getTargetHeight() {
        int padding = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return getTargetDimen(view.getHeight(), params != null ? params.height : PENDING_SIZE, padding);
    }

    /** Called before each draw while callbacks wait: hands them the size once it is usable. */
    public void checkCurrentDimens() {
        if (callbacks.isEmpty()) {
            return;
        }
        int width = getTargetWidth();
        int height = getTargetHeight();
        if (!isUsable(width) || !isUsable(height)) {
            return;
        }
        for (Object callback : new ArrayList(callbacks)) {
            ((SizeReadyCallback) callback).onSizeReady(width, height);
        }
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = null;
        callbacks.clear();
    }

    private static boolean isUsable(int size) {
        return size > 0 || size == Integer.MIN_VALUE;
    }

    private int getTargetDimen(int viewSize, int paramSize, int padding) {
        int adjustedParamSize = paramSize - padding;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        if (view.isLayoutRequested()) {
            return PENDING_SIZE;
        }
        int adjustedViewSize = viewSize - padding;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return maxDisplayLength(view.getContext());
        }
        return PENDING_SIZE;
    }

    /** Longer side of the default display, the size a wrap_content view loads at. */
    private static int maxDisplayLength(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return Math.max(size.x, size.y);
    }
}
