package com.melriza.socialname.Utils;

/**
 * A camera part whose control is switched on or off from a posted task (DispatchRunnable kind 3).
 */
public abstract class ControlHolder {
    public Control control;

    public interface Control {
        void setEnabledState(boolean enabled);
    }
}
