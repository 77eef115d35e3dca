/*
 * Holds a request source that must be non-null, a response handler that is not checked, and an
 * item list that the constructor always sets to the immutable empty list.
 */
package com.melriza.socialname.Utils;

import java.util.Collections;
import java.util.List;

public final class RequestHolder {

    public final RequestSource source;
    public final List items;
    public final ResponseHandler handler;

    public RequestHolder(RequestSource source, ResponseHandler handler) {
        super();
        List items = Collections.emptyList();
        AppState.checkNotNull(source);
        this.source = source;
        AppState.checkNotNull(items);
        this.items = items;
        this.handler = handler;
    }

}
