package com.melriza.socialname.Utils;

/**
 * One camera image: its sensor timestamp (ns); close() gives its buffer back to the reader.
 */
public interface ImageProxy extends AutoCloseable {
    long getTimestamp();

    @Override
    void close();
}
