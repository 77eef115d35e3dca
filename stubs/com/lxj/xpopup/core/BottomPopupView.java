// Stands in for XPopup's BottomPopupView (com.lxj.xpopup, served by no registry): a popup whose
// layout spans the bottom of the shade; with popupInfo.enableDrag it can be dragged down, and a
// drag past a third of its height dismisses it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    private float downY;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    boolean onContentTouch(View holder, MotionEvent event) {
        if (popupInfo == null || !Boolean.TRUE.equals(popupInfo.enableDrag)) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                holder.setTranslationY(Math.max(0f, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (holder.getTranslationY() > holder.getHeight() / 3f) {
                    dismiss();
                    holder.setTranslationY(0f);
                } else {
                    holder.animate().translationY(0f).setDuration(150L).start();
                }
                return true;
            default:
                return true;
        }
    }
}
