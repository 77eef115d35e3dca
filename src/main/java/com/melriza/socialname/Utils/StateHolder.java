package com.melriza.socialname.Utils;

/**
 * A ComponentOwner that also exposes its StateRegistry through getState.
 */
public interface StateHolder extends ComponentOwner
{
    StateRegistry getState();
}
