package com.melriza.socialname.Utils;

import android.graphics.drawable.Drawable;

/**
 * A drawable that animates while running; DispatchRunnable3 tag 0 starts it and redraws it.
 */
public abstract class AnimatedDrawable extends Drawable {
    public boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }
}
