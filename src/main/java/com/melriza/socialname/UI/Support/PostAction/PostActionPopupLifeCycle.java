/*
 * A lifecycle observer that reacts to its owner's start and stop events and ignores all other
 * events.
 */
package com.melriza.socialname.UI.Support.PostAction;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class PostActionPopupLifeCycle implements LifecycleEventObserver {
    // Both events end in a NullPointerException.
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if(event == Lifecycle.Event.ON_START){
            throw null;
        }
        if(event == Lifecycle.Event.ON_STOP){
            throw null;
        }
    }
}
