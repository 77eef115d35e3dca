/*
 * Checks each camera2 capture result until one is accepted or a timeout passes, then hands the
 * outcome to listener. isComplete runs the timeout test first. That test records the sensor
 * timestamp of the first stamped result and compares each later stamp against it, and on timeout
 * the listener receives null. Otherwise, when a check type is set, its kind picks the convergence
 * check a result must pass before the listener receives that result. listener must be assigned
 * before results arrive, because both paths call it.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultWaiter implements CaptureCheck
{
    /**
     * Zero disables the timeout. Otherwise it is compared with differences of SENSOR_TIMESTAMP
     * values, which are in nanoseconds.
     */
    public final long timeoutNs;
    public final FrameListener checkType;
    public CaptureError listener;
    /**
     * Set once, from the first result that carries a timestamp. It is volatile so later reads on
     * any thread see that value.
     */
    public volatile Long firstTimestamp = null;
    public final ListenableFuture lazyTimer = HttpClient.lazy(new MultiCallback(2, this));

    public CaptureResultWaiter(long timeoutNs, SurfaceTextureHandler checkType)
    {
        this.timeoutNs = timeoutNs;
        this.checkType = checkType;
    }

    private final boolean isTimeout(TotalCaptureResult result)
    {
        // A result without a timestamp neither starts the timeout nor ends it.
        Long timeStamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
        if (timeStamp == null)
        {
            return false;
        } else
        {
            if (this.firstTimestamp == null)
            {
                this.firstTimestamp = timeStamp;
            }

            Long firstTimestamp = this.firstTimestamp;
            if (0L != this.timeoutNs && firstTimestamp != null && timeStamp != null)
            {
                // Example: with a timeout of 1000000000, a first stamp of 5000000000 and a current
                // stamp of 6500000000, the difference of 1500000000 exceeds the timeout, so the
                // wait ends with null.
                if (timeStamp - firstTimestamp > this.timeoutNs)
                {
                    this.listener.onResult(null);
                    FriendsState.log("Camera2CapturePipeline",
                            "Wait for capture result timeout, current:" + timeStamp + " first: " + firstTimestamp);
                    return true;
                } else
                {
                    return false;
                }
            } else
            {
                return false;
            }
        }
    }

    @Override
    public boolean isComplete(TotalCaptureResult result)
    {
        if (isTimeout(result))
        {
            return true;
        } else
        {
            FrameListener checkType = this.checkType;
            if (checkType != null)
            {
                boolean converged;
                switch (((SurfaceTextureHandler) checkType).kind)
                {
                    // Kind 1 passes false to the check, and any other kind passes true. A result
                    // that fails the check keeps the wait going.
                    case 1:
                        int preCaptureFlags = PreCaptureTask.flags;
                        converged = CaptureCheckUtil.check(result, false);
                        break;

                    default:
                        int convergeFlags = ConvergeCaptureTask.flags;
                        converged = CaptureCheckUtil.check(result, true);
                }

                if (!converged)
                {
                    return false;
                }
            }

            this.listener.onResult(result);
            return true;
        }
    }
}
