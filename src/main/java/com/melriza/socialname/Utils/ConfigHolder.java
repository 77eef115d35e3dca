/*
 * Holds one configuration's shared components: a store and queue made up front, a fixed
 * concurrency of four, a ticker bound to this holder, and codec, pipeline, encoder, timer and item
 * fields left null until assigned.
 */
package com.melriza.socialname.Utils;

import java.util.List;

public final class ConfigHolder
{
    public final ItemStore store = new ItemStore();
    public final Transition2 queue = new Transition2(29);
    public CodecWrapper codec;
    public ArrayPool decoder;
    public Renderer renderer;
    public Pipeline pipeline;
    public Encoder encoder;
    public Encoder source;
    public StreamSink sink;
    public ImageCacheManager stream;
    public CountdownTimer leftTimer;
    public TimerProvider rightTimer;
    public Encoder footerTimer;
    public List items;
    public final CameraError ticker;
    public final int concurrency;

    public ConfigHolder()
    {
        concurrency = 4;
        // The ticker gets this holder while the constructor runs. Store, queue and concurrency are
        // already set by then.
        ticker = new CameraError(25, this);
    }
}
