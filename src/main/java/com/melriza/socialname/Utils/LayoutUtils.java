package com.melriza.socialname.Utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

/**
 * Small static helpers of the screens: list layout managers, request parameter maps and text.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * A LinearLayoutManager laid out in the given orientation (RecyclerView.VERTICAL or
     * HORIZONTAL), not reversed.
     */
    public static LinearLayoutManager createLinearLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }

    /**
     * A new request parameter map holding one pair; callers add further pairs with put.
     */
    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * The list view type of an item kind numbered from 1: kind 1 gives 0, kind 2 gives 1.
     */
    public static int viewTypeFor(int kind) {
        return kind - 1;
    }

    /**
     * The builder's text followed by count and suffix, e.g. "发布" 3 "动态" gives "发布3动态".
     */
    public static String buildCountText(StringBuilder builder, long count, String suffix) {
        builder.append(count);
        builder.append(suffix);
        return builder.toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    // The kinds of harmful content a report can name, in the order the type picker lists them.
    private static final String[] ALTER_TYPE_NAMES = {"色情低俗", "违法犯罪", "政治敏感", "谣言诈骗", "侮辱谩骂", "侵犯隐私", "其他"};

    /** The first count report kinds, by index (0, 1, 2, ...). */
    public static int[] getAlterTypes(int count) {
        int[] types = new int[Math.min(count, ALTER_TYPE_NAMES.length)];
        for (int i = 0; i < types.length; i++) {
            types[i] = i;
        }
        return types;
    }

    public static String getAlterTypeName(int index) {
        return ALTER_TYPE_NAMES[index];
    }

    /** The type id the report request sends for the kind at index (ids start at 1). */
    public static int getAlterTypeId(int index) {
        return index + 1;
    }

    /** The type id of a kind as the type picker holds it (its index). */
    public static int toAlterType(int type) {
        return getAlterTypeId(type);
    }

    /** (end - start) * fraction + base; with base = start this runs from start to end. */
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /**
     * Scale pivot of a gravity: 0 centre, 1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom,
     * -1 for any other gravity.
     */
    public static int getPivotMode(int gravity) {
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.CENTER) {
            return 0;
        }
        boolean left = horizontal == Gravity.LEFT;
        boolean right = horizontal == Gravity.RIGHT;
        if (vertical == Gravity.TOP) {
            return left ? 1 : right ? 2 : -1;
        }
        if (vertical == Gravity.BOTTOM) {
            return left ? 3 : right ? 4 : -1;
        }
        return -1;
    }

    // A mode stored as a number from 1 gives its position from 0.
    public static int ordinal(int mode) {
        return mode - 1;
    }

    // Name of a camera state type stored as a number from 1.
    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "PENDING_OPEN";
            case 2:
                return "OPENING";
            case 3:
                return "OPEN";
            case 4:
                return "CLOSING";
            case 5:
                return "CLOSED";
            default:
                return "null";
        }
    }

    public static boolean sameType(int type, int other) {
        return type == other;
    }

    /** The largest square centred in view's area inside its padding. */
    public static RectF circleBounds(View view) {
        int availableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int availableHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int side = Math.min(availableWidth, availableHeight);
        float left = view.getPaddingLeft() + (availableWidth - side) / 2f;
        float top = view.getPaddingTop() + (availableHeight - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    /** The uncaught-exception handlers registered as services on the class path. */
    public static java.util.Iterator iterator() {
        return java.util.ServiceLoader.load(Thread.UncaughtExceptionHandler.class,
                Thread.UncaughtExceptionHandler.class.getClassLoader()).iterator();
    }

    /** Size of one page of pager: its list's width or height inside the padding. */
    public static int pageSize(androidx.viewpager2.widget.ViewPager2 pager) {
        View list = pager.getChildAt(0);
        return pager.getOrientation() == androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
                ? list.getWidth() - list.getPaddingLeft() - list.getPaddingRight()
                : list.getHeight() - list.getPaddingTop() - list.getPaddingBottom();
    }

    /** Gravity of each popup animation direction, by direction number 1..8. */
    private static final int[] DIRECTION_GRAVITY = {Gravity.NO_GRAVITY, Gravity.LEFT, Gravity.TOP,
            Gravity.RIGHT, Gravity.BOTTOM, Gravity.CENTER, Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL};

    /**
     * The gravity flag of a direction: 1 none, 2 left, 3 top, 4 right, 5 bottom, 6 centre,
     * 7 centre horizontal, 8 centre vertical.
     */
    public static int toFlag(int direction) {
        return DIRECTION_GRAVITY[direction - 1];
    }

    /** Whether the combined flags hold the direction, on the horizontal or the vertical axis. */
    public static boolean hasFlag(int direction, int flags) {
        int flag = toFlag(direction);
        return (flags & Gravity.HORIZONTAL_GRAVITY_MASK) == flag || (flags & Gravity.VERTICAL_GRAVITY_MASK) == flag;
    }

    /** The QQ SDK's stat key of an app: its prefix followed by the app id. */
    public static String buildAppKey(String prefix, String appId) {
        return prefix + appId;
    }

    /** prefix, then number, then suffix, e.g. "getImageProxy(id: 3)". */
    public static String appendInt(StringBuilder prefix, int number, String suffix) {
        return prefix.append(number).append(suffix).toString();
    }
}
