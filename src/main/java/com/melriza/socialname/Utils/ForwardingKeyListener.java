/*
 * Wraps another KeyListener and passes every call through to it unchanged, except key-down for the
 * delete and forward-delete keys. For those keys KeyEventHelper.handleDeleteKey is tried first. If
 * it reports the key handled, meta-key state is adjusted and the event is consumed without
 * reaching the wrapped listener. Otherwise the wrapped listener's onKeyDown runs as usual.
 */
package com.melriza.socialname.Utils;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class ForwardingKeyListener implements KeyListener {
    public final KeyListener delegate;
    public final ModeDispatcher lock;

    public ForwardingKeyListener(KeyListener delegate) {
        this.delegate = delegate;
        this.lock = new ModeDispatcher(6);
    }

    @Override
    public final int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public final void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public final boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        lock.getClass();
        // reading the field makes sure KeyConstants is initialized
        Object unused = KeyConstants.value;

        boolean handled = false;

        // The third argument of handleDeleteKey is false for backward delete and true for forward
        // delete.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL -> {
                if (KeyEventHelper.handleDeleteKey(content, event, false)) {
                    // Consuming the key here skips the wrapped listener, so the one-shot meta
                    // states it would have reset are reset here instead.
                    MetaKeyKeyListener.adjustMetaAfterKeypress(content);
                    handled = true;
                }
            }
            case KeyEvent.KEYCODE_FORWARD_DEL -> {
                if (KeyEventHelper.handleDeleteKey(content, event, true)) {
                    MetaKeyKeyListener.adjustMetaAfterKeypress(content);
                    handled = true;
                }
            }
        }

        // Any other key, or a delete the helper did not handle, falls through to the wrapped
        // listener.
        if (handled) return true;

        return delegate.onKeyDown(view, content, keyCode, event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, content, keyCode, event);
    }

    @Override
    public final boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return delegate.onKeyOther(view, content, event);
    }
}
