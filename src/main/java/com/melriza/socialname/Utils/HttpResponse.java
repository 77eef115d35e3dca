package com.melriza.socialname.Utils;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A reply as the callbacks read it: the HTTP status code and the body.
 */
public final class HttpResponse {
    public final int code;
    public final ResponseBody body;

    public HttpResponse(Response response) {
        this.code = response.code();
        this.body = response.body();
    }
}
