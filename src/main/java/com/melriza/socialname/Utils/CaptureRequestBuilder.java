package com.melriza.socialname.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one camera capture request: its template, whether it repeats, its options and the
 * callbacks told of its outcome.
 */
public final class CaptureRequestBuilder {
    public int templateType;
    public boolean repeating;
    public final List<Option> options = new ArrayList<>();
    public final List<CameraCallback> callbacks = new ArrayList<>();

    public void addOption(Option option) {
        options.add(option);
    }

    public void addCallback(CameraCallback callback) {
        callbacks.add(callback);
    }

    /** A copy of the request as built so far. */
    public CaptureRequestBuilder build() {
        CaptureRequestBuilder request = new CaptureRequestBuilder();
        request.templateType = templateType;
        request.repeating = repeating;
        request.options.addAll(options);
        request.callbacks.addAll(callbacks);
        return request;
    }
}
