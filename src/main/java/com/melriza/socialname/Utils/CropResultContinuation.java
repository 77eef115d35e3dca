/*
 * Coroutine step that delivers a finished crop result to its crop view. create copies the view
 * holder and result into a new instance bound to the given scope, and invoke runs that copy's
 * invokeSuspend. When PostApi.isSuccess reports true for the scope and the referenced view still
 * exists, the view has L cleared and h called, and its callback, when set, gets the output, error
 * and sample size. In every other case the result's bitmap is recycled.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

public final class CropResultContinuation extends SuspendLambda implements Function2 {
    public final ViewRef holder;
    public final CropResult result ;
    public Object scope;

    public CropResultContinuation(ViewRef holder, CropResult result, Continuation completion) {
        super(completion);
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Builds a fresh copy on each call, so each run has its own scope field.
        return ((CropResultContinuation) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CropResultContinuation copy = new CropResultContinuation(this.holder, result, continuation);
        copy.scope = obj;
        return copy;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineSuspended = CoroutineState.COROUTINE_SUSPENDED;
        // Called first, so a failure carried in obj stops the step before the result is used.
        AppState.throwOnFailure(obj);
        boolean isSuccess = PostApi.isSuccess((CoroutineScope) this.scope);
        CropResult result = this.result;
        boolean handled = false;
        if (isSuccess) {
            CropImageView imageView = (CropImageView) this.holder.viewRef.get();
            if (imageView != null) {
                ArgChecks.checkNotNull(result, "result");
                imageView.L = null;
                imageView.h();
                CropCallback cropCallback = imageView.B;
                if (cropCallback != null) {
                    // The rect and rotation reads discard their values. Only cropPoints is kept
                    // and null-checked.
                    float[] cropPoints = imageView.getCropPoints();
                    imageView.getCropRect();
                    imageView.getWholeImageRect();
                    imageView.getRotatedDegrees();
                    ArgChecks.checkNotNull(cropPoints, "cropPoints");
                    Exception exc = result.error;
                    int sampleSize = result.sampleSize;
                    // The callback must be a CropImageActivity, or this cast throws
                    // ClassCastException.
                    CropImageActivity cropImageActivity = (CropImageActivity) cropCallback;
                    cropImageActivity.x(result.output, exc, sampleSize);
                }
                // Marked handled even when no callback is set, so the bitmap is then kept rather
                // than recycled.
                handled = true;
            }
        }
        if (!handled) {
            // the result was not delivered, so free its bitmap
            Bitmap bitmap = result.bitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return UnitValue.INSTANCE;
    }
}
