package com.melriza.socialname.Utils;

/**
 * The reply half of a request callback (see FailureListener): onResponse gets the reply.
 */
public interface ResponseListener {
    void onResponse(HttpResponse response);
}
