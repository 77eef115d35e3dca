package com.melriza.socialname.Utils;

/**
 * Turns the images of a reader into another form (e.g. YUV into JPEG); handle() runs under lock.
 */
public abstract class ProcessorCore {
    public final Object lock = new Object();

    public abstract void handle(ImageReaderProxy reader);
}
