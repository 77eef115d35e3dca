// Stands in for XPopup's BasePopupView (com.lxj.xpopup, served by no registry): a shade over the
// activity's content holding the layout of getImplLayoutId(). show() adds it to the activity and
// runs onCreate() (first show only), beforeShow() and onShow(); dismiss() removes it and runs
// onDismiss(). The back key and, as popupInfo says, a touch outside the layout dismiss it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private FrameLayout contentHolder;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    // Largest width of the layout in pixels; 0 means no limit.
    protected int getMaxWidth() {
        return 0;
    }

    // Height of the layout in pixels; 0 means its own height.
    protected int getPopupHeight() {
        return 0;
    }

    // Where the layout sits on the shade.
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    // Touches on the layout that no child of it took; true keeps the gesture.
    boolean onContentTouch(View holder, MotionEvent event) {
        return false;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupContentView() {
        return contentHolder;
    }

    // This stand-in shows and dismisses without animation.
    public int getAnimationDuration() {
        return 0;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            setBackgroundColor(0x80000000);
            contentHolder = new ContentHolder(getContext());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentHolder, true);
            }
            addView(contentHolder, getContentLayoutParams());
            created = true;
            onCreate();
        }
        beforeShow();
        setFocusableInTouchMode(true);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) onDestroy();
    }

    // Drops the built layout; a later show() builds it again and runs onCreate() again.
    public void onDestroy() {
        removeAllViews();
        contentHolder = null;
        created = false;
    }

    // Back key: dismisses on release; taken either way while the popup shows.
    public boolean processKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !showing) return false;
        if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return processKeyEvent(event.getKeyCode(), event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The shade takes every touch so nothing under the popup gets it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && contentHolder != null
                && popupInfo.isDismissOnTouchOutside && !isInside(contentHolder, event)) {
            dismiss();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed with its activity while showing: end it as a dismiss.
        if (showing) {
            showing = false;
            onDismiss();
        }
    }

    private static boolean isInside(View view, MotionEvent event) {
        float x = event.getX(), y = event.getY();
        return x >= view.getLeft() && x < view.getRight()
                && y >= view.getTop() + view.getTranslationY() && y < view.getBottom() + view.getTranslationY();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Holds the inflated layout, sized by getMaxWidth() and getPopupHeight().
    private final class ContentHolder extends FrameLayout {
        ContentHolder(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int maxWidth = getMaxWidth();
            if (maxWidth > 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthSpec), maxWidth),
                        MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            int height = getPopupHeight();
            if (height > 0) heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return onContentTouch(this, event);
        }
    }
}
