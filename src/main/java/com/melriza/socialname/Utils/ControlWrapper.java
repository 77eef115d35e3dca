package com.melriza.socialname.Utils;

/**
 * A camera part whose control state is set from a posted task (DispatchRunnable's last kind).
 */
public abstract class ControlWrapper {
    public Control control;

    public interface Control {
        void setState(boolean state);
    }
}
