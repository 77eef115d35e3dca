/*
 * Routes camera, image and activity-result callbacks through one class: each interface method
 * switches on kind and casts target to the object it acts on. chain returns a future, either the
 * timer of a waiter it registers with a camera object or a future the target already holds. apply
 * stores state and returns a value. onImageAvailable pulls images from a reader and hands them on
 * or closes them. onActivityResult reacts to a picked image or a permission answer. runWithTag
 * stores or uses the given CaptureError and returns a fixed text naming the step.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melriza.socialname.UI.Home.HomeActivity;
import com.melriza.socialname.UI.Support.CropImgActivity;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

// Shared callback implementation; the behaviour is selected by kind.
public final class MultiCallback implements ActivityResultCallback, ImageListener, Releasable, ResultCallback, ImageAvailableListener {
    public final int kind;
    /**
     * target is cast without a check, so a kind paired with the wrong target type throws
     * ClassCastException when the branch runs.
     */
    public final Object target;

    @Override
    public ListenableFuture chain(Object input) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Controller controller = (Controller) target;
                // Casting input to Boolean and unboxing it throws NullPointerException when input
                // is null.
                boolean enabled = (Boolean) input;
                controller.getClass();
                // Only when enabled is true is a waiter added to the session, with
                // controller.timeoutNs and a SurfaceTextureHandler(1) callback; its lazyTimer is
                // the future returned.
                if (enabled) {
                    long timeoutNs = controller.timeoutNs;
                    long timeoutMs = timeoutNs;
                    SurfaceTextureHandler callback = new SurfaceTextureHandler(1);
                    Set constants = CaptureSets.keys;
                    CaptureResultWaiter waiter = new CaptureResultWaiter(timeoutMs, callback);
                    controller.session.addWaiter(waiter);
                    return waiter.lazyTimer;
                }
                return ChainCleaner.immediateFuture(null);
            case 1:
                AeController controller2 = (AeController) target;
                int i = AeController.MODE;
                controller2.getClass();
                // Unlike kind 0, this branch has no flag: it always adds a waiter using
                // AeController.TIMEOUT_NS and a SurfaceTextureHandler(4) callback to the camera.
                SurfaceTextureHandler callback2 = new SurfaceTextureHandler(4);
                long j = AeController.TIMEOUT_NS;
                Set constants2 = CaptureSets.keys;
                CaptureResultWaiter waiter2 = new CaptureResultWaiter(j, callback2);
                controller2.camera.addWaiter(waiter2);
                return waiter2.lazyTimer;
            case 2:
                CameraSession session = (CameraSession) target;
                androidx.camera.lifecycle.b emptyHost = androidx.camera.lifecycle.b.f;
                // Returns the session's existing initFuture; nothing new is started.
                return session.initFuture;
            default:
                ResultCallback2 startHost = (ResultCallback2) target;
                // Any other kind returns a snapshot taken from the target's delegate.
                return startHost.delegate.snapshot();
        }
    }

    @Override
    public Object apply(Object input) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 15:
                Context context = (Context) target;
                androidx.camera.lifecycle.b emptyHost = androidx.camera.lifecycle.b.f;
                // The session is written into field e of the static instance b.f, so each call
                // overwrites that one shared field. AppState is then initialised with the context
                // before the same instance is returned.
                emptyHost.e = (CameraSession) input;
                AppState.init(context);
                return emptyHost;
            default:
                ResultCallback2 startHost = (ResultCallback2) target;
                // Every kind other than 15 ignores input, sets the target to STREAMING and returns
                // null.
                startHost.setState(StreamingStatus.STREAMING);
                return null;
        }
    }

    /**
     * kind chooses the branch in every method, and each method numbers its kinds separately. The
     * same kind can mean different things in chain, apply, onImageAvailable, onActivityResult and
     * runWithTag. target must match the type the chosen branch casts to.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy input) {
        Object target = this.target;
        switch (kind) {
            case 0:
                CameraCapabilities controller = (CameraCapabilities) target;
                controller.getClass();
                try {
                    // A null image is skipped and only a real one is pushed to the buffer pool. An
                    // IllegalStateException is logged instead of thrown.
                    ImageProxy imageProxy = input.acquireLatestImage();
                    if (imageProxy != null) {
                        controller.bufferPool.push(imageProxy);
                    }
                } catch (IllegalStateException e) {
                    Logger2.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                }
                return;
            case 1:
                CaptureProcessorPipeline pipeline = (CaptureProcessorPipeline) target;
                pipeline.getClass();
                ImageProxy image = input.acquireNextImage();
                try {
                    // The image goes to a PostProcessTask on executor d. If the executor rejects
                    // the task, the image is closed here so it is not left open.
                    Runnable r = new PostProcessTask(pipeline, 1, image);
                    pipeline.d.execute(r);
                } catch (RejectedExecutionException e2) {
                    Logger2.warn("CaptureProcessorPipeline", "The executor for post-processing might have been shutting down or terminated!");
                    image.close();
                }
                return;
            case 2:
                CameraConfig config = CameraDefaults.DEFAULT;
                CaptureError start = (CaptureError) target;
                try {
                    ImageProxy acquireLatestImage = input.acquireLatestImage();
                    // A null image and an IllegalStateException both go to onFailure. An image
                    // that onResult declines, by returning false, is closed here; an accepted one
                    // is not closed here.
                    if (!(acquireLatestImage != null)) {
                        start.onFailure(new IllegalStateException("Unable to acquire image"));
                    } else if (!start.onResult(acquireLatestImage)) {
                        acquireLatestImage.close();
                    }
                } catch (IllegalStateException e2) {
                    start.onFailure(e2);
                }
                return;
            case 3:
                MetadataReader streamCompleter = (MetadataReader) target;
                Object anchor = streamCompleter.lock;
                // All work runs under the reader's lock and is skipped once the reader is closed.
                synchronized (anchor) {
                    if (!streamCompleter.closed) {
                        int i = 0;
                        ImageProxy acquireNextImage;
                        // Drain available images until none is left or the reader's limit is hit.
                        do {
                            try {
                                acquireNextImage = input.acquireNextImage();
                                // In a do-while, continue jumps to the loop test. A null image, or
                                // one set to null after an exception, therefore ends the loop.
                                if (acquireNextImage == null) {
                                    continue;
                                }
                            } catch (IllegalStateException e3) {
                                if (Logger2.isLoggable(3, "MetadataImageReader")) {
                                    Log.d("MetadataImageReader", "Failed to acquire next image.", e3);
                                }
                                acquireNextImage = null;
                                continue;
                            }
                            // Each image is stored under its timestamp before drain() runs. With
                            // getMaxImages() of 4, at most 4 images are taken in one call.
                            i++;
                            streamCompleter.images.put(acquireNextImage.getTimestamp(), acquireNextImage);
                            streamCompleter.drain();
                        } while (acquireNextImage != null && i < input.getMaxImages());
                    }
                }
                return;
            default:
                ProcessorCore yuvToJpegStrategy = (ProcessorCore) target;
                // Other kinds hand the reader to the target's handle() while holding the target's
                // lock.
                synchronized (yuvToJpegStrategy.lock) {
                    yuvToJpegStrategy.handle(input);
                }
                return;
        }
    }

    @Override
    public void onActivityResult(Object input) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 19:
                PhotoHost host = (PhotoHost) target;
                ActivityResult activityRes = (ActivityResult) input;
                ArgChecks.checkNotNull(host, "this$0");
                ArgChecks.checkNotNull(activityRes, "activityRes");
                // -1 is Activity.RESULT_OK. The Uri comes from the result Intent and falls back to
                // host.defaultUri when there is no Intent or it has no data.
                if (activityRes.getResultCode() == -1) {
                    Intent data = activityRes.getData();
                    Uri uri = data != null ? data.getData() : null;
                    if (uri == null) {
                        uri = host.defaultUri;
                    }
                    host.presenter.activity.onImageResult(uri);
                } else {
                    // Any other result code sets result 0, RESULT_CANCELED, and finishes the
                    // activity.
                    Controller2 controller2 = host.presenter;
                    controller2.activity.setResult(0);
                    controller2.activity.finish();
                }
                return;
            default:
                HomeActivity presenter = (HomeActivity) target;
                Boolean permitted = (Boolean) input;
                int i = HomeActivity.START_INDEX;
                presenter.getClass();
                // Unboxing permitted throws on null. On true, CropImgActivity opens with
                // tempImagePath under the key "imgpath"; on false, nothing happens.
                if (permitted) {
                    Intent intent = new Intent();
                    intent.setClass(presenter, CropImgActivity.class);
                    intent.putExtra("imgpath", presenter.tempImagePath);
                    presenter.startActivity(intent);
                }
                return;
        }
    }

    @Override
    public String runWithTag(CaptureError input) {
        // Each branch keeps or acts on input and returns a short text naming the operation. Kinds
        // 5, 8, 9 and any other unlisted value fall to the TextureViewImpl branch.
        switch (kind) {
            case 0:
                SessionConfigurer stillcaptureprocessor = (SessionConfigurer) target;
                stillcaptureprocessor.getClass();
                // The work is deferred: an ExecutorTask of kind 3 carrying input runs on the
                // target's executor, and the tag is returned at once.
                Runnable t = new ExecutorTask(stillcaptureprocessor, 3, input);
                stillcaptureprocessor.executor.execute(t);
                return "updateSessionConfigAsync";
            case 1:
                FocusController state = (FocusController) target;
                final CameraControl control = state.camera.control;
                // When control.d is false, the error is reported to input and no request is sent.
                // In either case, triggered is set to true below.
                if (!control.d) {
                    Logger3.reportError("Camera is not active.", input);
                } else {
                    CaptureRequestBuilder builder = new CaptureRequestBuilder();
                    builder.templateType = control.m;
                    builder.repeating = true;
                    MutableOptions builder2 = MutableOptions.create();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    // 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START. The single built request carries
                    // it and a CameraCallbacks(input, 1) callback, and is submitted as a
                    // one-element list.
                    builder2.insertOption(Option.create(key), Integer.valueOf(1));
                    builder.addOption(new Option(OptionsBundle.from(builder2)));
                    builder.addCallback(new CameraCallbacks(input, 1));
                    control.a.submit(Collections.singletonList(builder.build()));
                }
                state.state.triggered = true;
                return "AePreCapture";
            case 2:
                ((CaptureResultWaiter) this.target).listener = input;
                return "waitFor3AResult";
            case 3:
                ((AeController) this.target).camera.torch.setTorch(input, true);
                return "TorchOn";
            case 4:
                CameraControl stillcaptureprocessor2 = (CameraControl) target;
                stillcaptureprocessor2.getClass();
                Runnable t2 = new ExecutorTask(stillcaptureprocessor2, 10, input);
                // Like kind 0, the work is deferred: an ExecutorTask of kind 10 runs on the
                // target's executor b.
                stillcaptureprocessor2.b.execute(t2);
                return "cancelFocusAndMetering";
            case 6:
                RepeatingRequestWaiter state2 = (RepeatingRequestWaiter) target;
                state2.result = input;
                // The tag includes the target's toString(), so each waiter's text differs.
                return "WaitForRepeatingRequestStart[" + state2 + "]";
            case 7:
                CaptureProcessorPipeline state3 = (CaptureProcessorPipeline) target;
                // Cases 7, 10, 12 and 14 store input under the target's own lock. Returning inside
                // the synchronized block still releases the lock.
                synchronized (state3.h) {
                    state3.k = input;
                    return "CaptureProcessorPipeline-close";
                }
            case 10:
                ProcessingImageReader state4 = (ProcessingImageReader) target;
                synchronized (state4.a) {
                    state4.k = input;
                    return "ProcessingImageReader-close";
                }
            case 11:
                AtomicReference state5 = (AtomicReference) target;
                RecordingState var = RecordingConfig.DEFAULT_STATE;
                // The AtomicReference is set to input, replacing any earlier value.
                state5.set(input);
                return "startRecording";
            case 12:
                DeferrableSurface state6 = (DeferrableSurface) target;
                synchronized (state6.a) {
                    state6.d = input;
                }
                return "DeferrableSurface-termination(" + state6 + ")";
            case 13:
                ListenableFuture future = (ListenableFuture) target;
                // cancelPropagation receives false, the target future, input and
                // HttpClient.executor(); the tag embeds the future's toString().
                ChainCleaner.cancelPropagation(false, future, input, HttpClient.executor());
                return "nonCancellationPropagating[" + future + "]";
            case 14:
                YuvToJpegProcessor state7 = (YuvToJpegProcessor) target;
                synchronized (state7.b) {
                    state7.i = input;
                    return "YuvToJpegProcessor-close";
                }
            default:
                TextureViewImpl viewClass = (TextureViewImpl) target;
                // Other kinds set the TextureViewImpl's reference k to input.
                viewClass.k.set(input);
                return "textureViewImpl_waitForNextFrame";
        }
    }
}
