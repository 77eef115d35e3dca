package com.melriza.socialname.UI.Support.PostAction;

import com.melriza.socialname.Utils.LifecycleEvent;
import com.melriza.socialname.Utils.LifecycleObserver;
import com.melriza.socialname.Utils.LifecycleOwner;

/**
 * Every event other than ON_START and ON_STOP is ignored.
 */
public class PostActionPopupLifeCycle implements LifecycleObserver {
    // Both events end in a NullPointerException.
    @Override
    public void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if(event == LifecycleEvent.ON_START){
            throw null;
        }
        if(event == LifecycleEvent.ON_STOP){
            throw null;
        }
    }
}
