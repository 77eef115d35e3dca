/*
 * Wraps a drawable with a type code that picks how it is warmed, measured, identified and
 * released. Type 0 handles any drawable, and a cache-like caller can use getSize and
 * getDrawableClass to account for it. Other types assume a FrameAnimationDrawable and reach into
 * its loader and decoder. For those types, recycle stops the animation, returns its bitmaps and
 * buffers to their pools and clears its frame targets.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableWrapper extends DrawableResourceBase {
    /**
     * 0 means a plain drawable; any other value makes getSize, getDrawableClass and recycle cast
     * to FrameAnimationDrawable without checking.
     */
    public final int type;
    public DrawableWrapper(Drawable drawable, int type) {
        super(drawable);
        this.type = type;
    }

    @Override
    public final void prepareToDraw2() {
        // Type 1 casts directly, while every other type, 0 included, checks the runtime class
        // first and does nothing for drawables that are neither bitmaps nor frame animations.
        switch (type) {
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    // Bitmap.prepareToDraw lets the platform prepare the bitmap ahead of its first
                    // draw, so that draw does less work.
                    bitmapDrawable.getBitmap().prepareToDraw();
                } else if (this.drawable instanceof FrameAnimationDrawable) {
                    FrameAnimationDrawable gifDrawable = (FrameAnimationDrawable) this.drawable;
                    gifDrawable.frameState.loader.firstFrame.prepareToDraw();
                }
                break;
            case 1:
                FrameAnimationDrawable animated = (FrameAnimationDrawable) this.drawable;
                animated.frameState.loader.firstFrame.prepareToDraw();
        }
    }

    @Override
    public final int getSize() {
        switch (type) {
            case 0:
                int size = 1;
                Drawable drawable = this.drawable;
                // Estimate at 4 bytes per pixel, e.g. 100x50 gives 20000; the max turns a zero or
                // negative product (unknown size reported as -1, e.g. -1x100 = -400) into 1.
                size *= Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
                return size;
            default:
                FrameAnimationDrawable gifDrawable = (FrameAnimationDrawable) this.drawable;
                FrameSequenceLoader state = gifDrawable.frameState.loader;
                FrameDecoder decoder = (FrameDecoder) state.decoder;
                // Sum of the raw input buffer's limit, the block buffer length, the pixel array at
                // 4 bytes per int and the recorded first-frame size, e.g. 1000 + 256 + 100*4 +
                // 40000 = 41656.
                return decoder.rawData.limit()
                        + ((FrameDecoder) state.decoder).block.length
                        + ((FrameDecoder) state.decoder).pixels.length * 4
                        + state.firstFrameSize;
        }
    }

    @Override
    public final Class<?> getDrawableClass() {
        switch (type) {
            case 0:
                return this.drawable.getClass();
            default:
                // Non-zero types report the frame animation class, not the runtime class of the
                // drawable.
                return FrameAnimationDrawable.class;
        }
    }

    @Override
    public final void recycle() {
        switch (type) {
            case 0:
                // A plain drawable has nothing here to hand back to a pool.
                break;
            default:
                FrameAnimationDrawable gifDrawable = (FrameAnimationDrawable) this.drawable;
                gifDrawable.stop();
                gifDrawable.recycled = true;
                FrameSequenceLoader state = gifDrawable.frameState.loader;
                // Callbacks are dropped first so no listener hears about frames during or after
                // teardown.
                state.callbacks.clear();
                Bitmap firstFrame = state.firstFrame;
                if (firstFrame != null) {
                    state.bitmapPool.put(firstFrame);
                    // Nulled after pooling so a later pass cannot put the same bitmap into the
                    // pool twice.
                    state.firstFrame = null;
                }
                state.running = false;
                FrameTarget frame = state.currentFrame;
                ImageRequestManager tc = state.requestManager;
                // Each frame target is cleared through the request manager and nulled; the null
                // checks skip frames that were never loaded.
                if (frame != null) {
                    tc.clear(state.currentFrame);
                    state.currentFrame = null;
                }
                if (state.nextFrame != null) {
                    tc.clear(state.nextFrame);
                    state.nextFrame = null;
                }
                if (state.pendingFrame != null) {
                    tc.clear(state.pendingFrame);
                    state.pendingFrame = null;
                }
                FrameDecoder decoder = (FrameDecoder) state.decoder;
                // Decoder buffers go back only when both the buffer and the provider's pool exist;
                // the previous image goes to the bitmap pool.
                decoder.header = null;
                byte[] block = decoder.block;
                DecoderBufferProvider bitmapProvider = decoder.bufferProvider;
                if (block != null) {
                    ArrayPool byteArrayPool = (ArrayPool) bitmapProvider.arrayPool;
                    if (byteArrayPool != null) {
                        byteArrayPool.put(block);
                    }
                }
                int[] pixels = decoder.pixels;
                if (pixels != null) {
                    ArrayPool intArrayPool = (ArrayPool) bitmapProvider.arrayPool;
                    if (intArrayPool != null) {
                        intArrayPool.put(pixels);
                    }
                }
                if (decoder.previousImage != null) {
                    ((BitmapRecycler) bitmapProvider.bitmapPool).put(decoder.previousImage);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.pixelStack = null;
                byte[] workBuffer = decoder.workBuffer;
                if (workBuffer != null) {
                    ArrayPool pool = (ArrayPool) bitmapProvider.arrayPool;
                    if (pool != null) {
                        pool.put(workBuffer);
                    }
                }
                // Set last, after every resource above has been released.
                state.cleared = true;
                break;
        }
    }
}
