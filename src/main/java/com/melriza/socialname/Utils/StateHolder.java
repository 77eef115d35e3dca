package com.melriza.socialname.Utils;

import androidx.savedstate.SavedStateRegistry;

/**
 * A ComponentOwner that also exposes its saved-state registry through getState.
 */
public interface StateHolder extends ComponentOwner
{
    SavedStateRegistry getState();
}
