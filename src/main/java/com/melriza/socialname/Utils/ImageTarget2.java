/*
 * Adapts an ImageView to Glide's target callbacks. It shows loaded bitmaps or drawables, starts
 * and stops animated ones with the lifecycle, stores the active Request in a view tag, and delays
 * size reporting until the view is measured. Size waits go through a ViewSizeTracker, which holds
 * pending SizeReadyCallbacks and the pre-draw listener that this class registers and removes.
 * setResource casts this to ImageViewTarget, so instances must be of that type.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.melriza.socialname.R;

import java.util.ArrayList;

public abstract class ImageTarget2 extends AbstractCallbackAdapter{
    public Animatable animatable;
    public final View view;
    public final ViewSizeTracker sizeTracker;
    public ImageTarget2(ImageView imageView){
        AppState.requireNonNull(imageView);
        this.view= imageView;
        this.sizeTracker = new ViewSizeTracker(imageView);
    }

    public final String describe() {
        return "Target for: " + view;
    }


    public final void setResource(Object tag) {
        // resourceType 0 treats the resource as a Bitmap, and any other value treats it as a
        // Drawable.
        ImageViewTarget inst=(ImageViewTarget)this;
        switch (inst.resourceType){
            case 0 ->{
                Bitmap b=(Bitmap)tag;
                ((ImageView)inst.view).setImageBitmap(b);
            }
            default ->{
                Drawable d=(Drawable)tag;
                ((ImageView)inst.view).setImageDrawable(d);
            }
        }
        // The null passed from the placeholder, error and loading paths is not Animatable, so the
        // animatable reference is cleared there.
        if(tag instanceof Animatable){
            animatable=(Animatable)tag;
            animatable.start();
        }
        else animatable=null;
    }

    @Override
    public final void setTag2(Object tag) {
        setResource(tag);
    }

    @Override
    public final void onStart() {
        if(animatable!=null) animatable.start();
    }

    @Override
    public final void onStop() {
        if(animatable!=null) animatable.stop();
    }

    @Override
    public final void setPlaceholder(Drawable placeholder) {
        // Clearing the resource first drops the old animatable reference, so onStart will not
        // restart a stale animation behind the placeholder.
        setResource(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    @Override
    public final void setErrorDrawable(Drawable errorDrawable) {
        setResource(null);
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override
    public final void setLoadingDrawable(Drawable loadingDrawable) {
        // Cancels any pending size wait. The listener is removed only while the observer is still
        // alive, and the queued callbacks are dropped so none fire after the load is reset.
        ViewTreeObserver observer = sizeTracker.view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(sizeTracker.preDrawListener);
        }
        sizeTracker.preDrawListener = null;
        sizeTracker.callbacks.clear();
        if(animatable!=null) animatable.stop();
        // The animation is stopped before setResource clears the reference, since afterwards it
        // can no longer be reached.
        setResource(null);
        ((ImageView) view).setImageDrawable(loadingDrawable);
    }

    @Override
    public final void setCallback(SizeReadyCallback callback) {
        int width = sizeTracker.getTargetWidth();
        int height = sizeTracker.getTargetHeight();
        // A size is usable when positive or Integer.MIN_VALUE; otherwise wait for the next pre-draw pass
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            callback.onSizeReady(width, height);
        } else {
            ArrayList callbacks = sizeTracker.callbacks;
            // Duplicates are skipped, so each callback waits in the list at most once.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            // A new pre-draw listener is added only when none is registered, however many
            // callbacks are waiting.
            if (sizeTracker.preDrawListener == null) {
                sizeTracker.view.getViewTreeObserver().addOnPreDrawListener(sizeTracker.preDrawListener = new PreDrawSizeListener(sizeTracker));
            }
        }
    }

    @Override
    public final void setListener(SizeReadyCallback callback) {
        // Removing an absent callback leaves the list unchanged.
        sizeTracker.callbacks.remove(callback);
    }

    @Override
    public final void setImage(Request request) {
        // The request is stored under a dedicated tag id, so it does not collide with the view's
        // plain tag.
        view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final Request getImage() {
        final Request result;
        Object tag = view.getTag(R.id.glide_custom_view_target_tag);
        if (tag != null) {
            // Any other object under this tag id is reported with IllegalArgumentException instead
            // of being cast.
            if (tag instanceof Request) {
                result = (Request) tag;
            } else {
                throw new IllegalArgumentException("You must not call setTag() on a view Glide"
                        + " is targeting");
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public final String toString() {
        return describe();
    }
}
