package com.melriza.socialname.Utils;

/**
 * Observes a stream of values: each new value, or the error that ended the stream.
 */
public abstract class ResultCallback2 {
    public abstract void onNewData(Object value);

    public abstract void onError(Throwable error);

    /** The preview whose next frame the observer waits for, and the state it last set. */
    public TextureViewImpl delegate;
    public StreamingStatus state = StreamingStatus.IDLE;

    public void setState(StreamingStatus state) {
        this.state = state;
    }
}
