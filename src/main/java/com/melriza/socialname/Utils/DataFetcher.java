package com.melriza.socialname.Utils;

/**
 * Fetches the data of a load for a target: start begins it, cancel stops it, cleanup frees what
 * it held; getDataClass names the type of the data.
 */
public interface DataFetcher {
    Class getDataClass();

    void cleanup();

    void start(ViewTarget target);

    void cancel(ViewTarget target);
}
