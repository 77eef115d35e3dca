/*
 * Routes key events to its target according to type: type 0 treats the target as a
 * PermissionFragment and closes it on Back, while any other type hands the event to a
 * BasePopupView.
 */
package com.melriza.socialname.Utils;

import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.core.BasePopupView;

public final class KeyListenerAdapter implements View.OnKeyListener {
    public final int type;
    public final LifecycleOwner target;
    public KeyListenerAdapter(LifecycleOwner owner,int type) {
        this.type = type;
        this.target = owner;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        switch (type){
            case 0:
                if (keyCode == 4) {
                    // Only the key-up of Back (action 1) exits and consumes the event; the
                    // matching key-down returns false.
                    if (event.getAction() == 1) {
                        ((PermissionFragment)this.target).exitFragment();
                        return true;
                    }

                    return false;
                }else{
                    return false;
                }


            default:
                return ((BasePopupView)this.target).processKeyEvent(keyCode, event);

        }

    }
}
