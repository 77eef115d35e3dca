package com.melriza.socialname.Utils;

import java.util.concurrent.TimeUnit;

/**
 * The torch-as-flash step before a still capture: it waits at most TIMEOUT_NS for 3A to settle.
 * MODE holds its mode, none by default.
 */
public final class AeController {
    public static int MODE;
    public static final long TIMEOUT_NS = TimeUnit.SECONDS.toNanos(2);

    /** The camera whose torch lights and whose results it waits on. */
    public CameraSession camera;
}
