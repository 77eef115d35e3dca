/*
 * Caps the height of a ScrollView at a maximum read from XML. onMeasure rewrites the height spec
 * to AT_MOST the cap and sets the layout height to match, then lets the normal ScrollView measure
 * run.
 */
package com.melriza.socialname.UI.Support.Custome;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.melriza.socialname.Utils.StyleableAttrs2;

public class SNScrollView extends ScrollView {
    public SNScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs2.attrs);
        // Index 0 of StyleableAttrs2.attrs holds the cap, and -1 when it is absent means no cap.
        // getDimension returns pixels as a float, and the cast drops the fraction.
        maxHeight = (int) a.getDimension(0, -1);
        a.recycle();
    }

    public int maxHeight = -1;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int height = MeasureSpec.getSize(heightMeasureSpec); // 取出测量规则中系统允许的最大值
            if (maxHeight != -1) {
                // With maxHeight 300, a parent offer of 500 becomes 300, an UNSPECIFIED offer
                // becomes 300, and an AT_MOST 200 offer stays 200, because it is already under the
                // cap.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height > maxHeight) {
                    height = maxHeight; // 如果用户设置了最大高度值，且小于系统允许的最大值，则覆盖最大值，按用户定的算
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                // 再拿新得到的高度值重新生成一个测量规则
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = height; // 更关键的来咯，在这里覆盖原来的高度值，使得视觉效果和测量规格一致
            }
        } catch(Exception e) {
            Log.e("snscrollview", "onMeasure: " + e.toString());
        } finally {
            // This is in finally so the view is always measured. If the cap logic throws after the
            // spec was rebuilt, the capped spec is still the one used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
