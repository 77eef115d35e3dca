package com.melriza.socialname.Utils;

/**
 * A background job carrying its own request; run() of NetworkTask's default branch executes it.
 */
public abstract class RequestTask {
    public Object request;

    public abstract void execute(Object request);
}
