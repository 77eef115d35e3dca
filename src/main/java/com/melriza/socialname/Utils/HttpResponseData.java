/*
 * Snapshot of an HttpResponse. The status code and content length are copied at construction and
 * the attempt number is kept as given. The body text is read lazily on the first getBody call and
 * then cached.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class HttpResponseData implements HttpResult {
    public String body = null;
    public final int code;
    public final int contentLength;
    public final HttpResponse request;

    public HttpResponseData(HttpResponse request, int attempt) {
        this.request = request;
        this.attempt = attempt;
        this.code = request.code;
        ResponseBody responseBody = request.body;
        // OkHttp reports -1 for an unknown length, which passes through the cast, and a response
        // with no body stores 0.
        this.contentLength = responseBody != null ? (int) responseBody.contentLength() : 0;
    }
    public final int attempt;

    @Override
    public final String getBody() {
        // Caching matters because an OkHttp ResponseBody can be read only once, so later calls
        // return the stored text.
        if (this.body == null) {
            ResponseBody responseBody = this.request.body;
            if (responseBody != null) {
                try {
                    this.body = responseBody.string();
                } catch (IOException e) {
                    // An unreadable body counts as a missing one.
                    this.body = null;
                }
            }
            // A missing or unreadable body becomes the empty string, so getBody never returns
            // null.
            if (this.body == null) {
                this.body = "";
            }
        }
        return this.body;
    }

    @Override
    public final int getContentLength() {
        return this.contentLength;
    }

    @Override
    public final int getAttempt() {
        return this.attempt;
    }

    @Override
    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(HttpResponseData.class.getSimpleName());
        sb.append('@');
        sb.append(hashCode());
        sb.append(this.body);
        sb.append(this.code);
        sb.append(this.attempt);
        sb.append(this.contentLength);
        return sb.toString();
    }
}
