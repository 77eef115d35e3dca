package com.melriza.socialname.Utils;

import android.graphics.Typeface;

/**
 * One deferred call, picked by kind: 13 hands a load result to an ExecutorDispatcher's observer
 * (while it is still running), 17 tells a FontCallback its typeface has loaded, 21 hands a
 * MultiHandler's labelled result to its ResultDispatcher's callback.
 */
public final class ExecutorTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object value;

    public ExecutorTask(Object owner, int kind, Object value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                ExecutorDispatcher dispatcher = (ExecutorDispatcher) owner;
                if (!dispatcher.running.get()) {
                    return;
                }
                LoadResult result = (LoadResult) value;
                if (result.completedSuccessfully()) {
                    dispatcher.callback.onNewData(result.value);
                } else {
                    dispatcher.callback.onError(result.error);
                }
                return;
            }
            case 3:
                // A camera session's new configuration is applied, then the completer is done.
                ((SessionConfigurer) owner).update.run();
                ((CaptureError) value).onResult(null);
                return;
            case 10: {
                // Focus and metering are cancelled: an auto-focus cancel request goes to the
                // camera, then the completer is done.
                CameraControl control = (CameraControl) owner;
                CaptureRequestBuilder builder = new CaptureRequestBuilder();
                builder.templateType = control.m;
                MutableOptions options = MutableOptions.create();
                options.insertOption(Option.create(android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER),
                        android.hardware.camera2.CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                builder.addOption(new Option(options));
                control.a.submit(java.util.Collections.singletonList(builder.build()));
                ((CaptureError) value).onResult(null);
                return;
            }
            case 17:
                ((FontCallback) owner).onTypefaceLoaded((Typeface) value);
                return;
            case 21:
                // A labelled result, handed to the callback of the dispatcher it came through.
                ((ResultDispatcher) ((MultiHandler) owner).payload).callback.onResult(value);
                return;
            default:
                throw new IllegalStateException("no task kind " + kind);
        }
    }
}
