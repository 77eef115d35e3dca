/*
 * Turns the outcome of an upload or an HTTP request into an event-bus post. Each callback ends by
 * posting a MessageEvent that carries either the success or the failure event type given to the
 * constructor. On the HTTP path, only a JSON body whose status is 0 counts as success.
 */
package com.melriza.socialname.Utils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;

import org.json.JSONObject;

public final class OssUploadCallback implements FailureListener, OSSCompletedCallback {
    public final EventType onSuccessEvent;
    public final EventType onFailureEvent;

    public OssUploadCallback(EventType successEvent, EventType failureEvent) {
        this.onSuccessEvent = successEvent;
        this.onFailureEvent = failureEvent;
    }

    @Override  
    public final void onFailure(IOException e) {
        // Reported, then the failure event is posted.
        ReplyModeHelper.logException(e);
        EventBusManager.getInstance().post(new MessageEvent(this.onFailureEvent));
    }

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        try {
            String body = httpResponse.body.string();
            // Any other status, an unreadable body or text that is not JSON leads to the failure
            // event; in those error cases the catch logs the exception text first.
            if (new JSONObject(body).getInt("status") == 0) {
                EventBusManager.getInstance().post(new MessageEvent(this.onSuccessEvent));
            } else {
                EventBusManager.getInstance().post(new MessageEvent(this.onFailureEvent));
            }
        } catch (Exception e) {
            Logger2.info(e.toString());
            EventBusManager.getInstance().post(new MessageEvent(this.onFailureEvent));
        }
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        // The request is cast to PutObjectRequest, so this callback expects put-object uploads.
        // Only the client exception is logged; the service exception is not.
        PutObjectRequest putObjectRequest = (PutObjectRequest) request;
        Logger2.info("upload fail " + clientException);
        EventBusManager.getInstance().post(new MessageEvent(this.onFailureEvent));
    }

    @Override  // com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // Neither the request nor the result is read; success only posts the event.
        PutObjectRequest putObjectRequest = (PutObjectRequest) request;
        PutObjectResult putObjectResult = (PutObjectResult) result;
        EventBusManager.getInstance().post(new MessageEvent(this.onSuccessEvent));
    }
}
