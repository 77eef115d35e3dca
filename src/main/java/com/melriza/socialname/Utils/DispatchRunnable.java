/*
 * Runnable that applies one boolean to one target, with kind choosing both the target's type and
 * the action. Kind 0 sets a capture session's pending flag, 1 toggles a camera control's active
 * state, and 2 releases a media codec. Kind 3 and any unlisted kind forward the flag to a
 * control's enabled state or state, and 4 re-arms or cancels a receiver helper's delayed callback.
 * The target is cast to the kind's type, so a mismatched pair throws ClassCastException when run.
 */
package com.melriza.socialname.Utils;

import android.media.MediaCodec;
import android.os.Handler;

public final class DispatchRunnable implements Runnable
{
    public final Object target;
    public final int kind;
    public final boolean flag;

    public DispatchRunnable(Object target, int kind, boolean flag)
    {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Codec form: kind 2 with release as the flag. A null codec is accepted and skipped.
     */
    public DispatchRunnable(boolean release, MediaCodec codec)
    {
        kind = 2;
        flag = release;
        target = codec;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
                CaptureSession session = (CaptureSession) target;
                session.pending = flag;
                // Pending work is applied only while the session state is 2. In other states the
                // flag is kept for later.
                if (session.pending && session.state == 2)
                {
                    session.applyPending(false);
                }
                break;

            case 1:
                CameraControl control = (CameraControl) target;
                boolean wasActive = control.active;
                boolean active = flag;
                // Only a real change acts, so posting the same value twice does nothing the second
                // time.
                if (wasActive != active)
                {
                    control.active = active;
                    if (control.active)
                    {
                        // A start deferred while inactive is posted to the controller's executor
                        // once, then cleared.
                        boolean pendingStart = control.pendingStart;
                        if (pendingStart)
                        {
                            ScrollController controller = control.owner;
                            controller.getClass();
                            IndexedRunnable startTask = new IndexedRunnable(controller, 1);
                            controller.executor.execute(startTask);
                            control.pendingStart = false;
                        }
                    } else
                    {
                        // When going inactive, a stored error callback is passed to reportError
                        // with the message and then cleared, so it is used at most once.
                        CaptureError error = control.error;
                        if (error != null)
                        {
                            Logger3.reportError("The camera control has became inactive.",
                                    error);
                            control.error = null;
                        }
                    }
                }
                break;

            case 2:
                MediaCodec codec = (MediaCodec) target;
                CodecLock lock = CodecLocks.LOCK;
                boolean release = flag;
                if (release && codec != null)
                {
                    codec.release();
                }
                break;

            case 3:
                ((ControlHolder) target).control.setEnabledState(flag);
                break;

            case 4:
                ReceiverHelper helper = (ReceiverHelper) ((StateReceiver) target).helper;
                helper.pending = flag;
                // While the helper is unregistered, only the pending flag is stored and nothing is
                // scheduled.
                if (helper.registered)
                {
                    Handler handler = helper.handler;
                    // Every queued message is removed first, so at most one delayed callback stays
                    // queued. 300000 ms is five minutes.
                    handler.removeCallbacksAndMessages(null);
                    if (helper.pending)
                    {
                        handler.postDelayed(helper.callback, 300000L);
                    }
                }
                break;

            default:
                ((ControlWrapper) target).control.setState(flag);
        }
    }
}
