/*
 * Implements an action mode on top of DecorActionBar. Title, subtitle and custom view calls go to
 * the bar's context view. The mode's own ActionMenu reports item clicks and changes back through
 * the MenuCallback methods to the stored callback. The mode is live only while the bar's
 * actionMode field points to it. finish clears that field and the callback, and after that
 * invalidate, item clicks and menu changes do nothing.
 */
package com.melriza.socialname.Utils;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeImpl extends BaseActionMode implements MenuCallback {
    public ActionModeCallback callback;
    public WeakReference customViewRef;
    public final ActionMenu menu;
    public final Context context;
    public final DecorActionBar actionBar;

    public ActionModeImpl(DecorActionBar actionBar, Context context, CallbackWrapper callback) {
        super();
        this.actionBar = actionBar;
        this.context = context;
        this.callback = callback;
        ActionMenu menu = new ActionMenu(context);
        menu.showAsAction = 1;
        this.menu = menu;
        // Registering this as the menu callback routes item selection to onMenuItemSelected and
        // menu changes to onMenuChanged.
        menu.callback = this;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on every call, bound to the mode's own context.
        return new ContextMenuInflater(this.context);
    }

    @Override
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final void finish() {
        DecorActionBar actionBar = this.actionBar;
        // Finishing a mode that the bar no longer holds as current returns at once, so a second
        // finish call has no further effect.
        if (actionBar.actionMode != this) {
            return;
        }
        // Either path clears the callback field, which later makes onMenuItemSelected return false
        // and onMenuChanged return early.
        if (!actionBar.deferDestroy) {
            callback.onDestroyMode(this);
            callback = null;
        } else {
            // Hand this mode and its callback to the action bar to destroy later
            actionBar.deferredMode = this;
            actionBar.deferredCallback = this.callback;
            callback = null;
        }
        actionBar.toggleContextMode(false);
        ActionBarContextView contextView = actionBar.contextView;
        if (contextView.k == null) {
            contextView.e();
        }
        // Content-scroll hiding is restored from the bar's own setting once the context mode is
        // switched off.
        actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
        actionBar.actionMode = null;
    }

    @Override
    public final void invalidate() {
        if (!(this.actionBar.actionMode != this)) {
            // Item updates stay paused while the callback prepares the menu, and the finally block
            // resumes them even if onPrepareMode throws.
            this.menu.stopItemUpdates();
            try {
                ActionModeCallback callback = this.callback;
                callback.onPrepareMode(this, this.menu);
            } finally {
                this.menu.startItemUpdates();
            }
        }
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionBar.contextView.setTitle(title);
    }

    @Override
    public final void setTitle(int resId) {
        // The string is resolved with the action bar's context, not the mode's own context field.
        String string = this.actionBar.context.getResources().getString(resId);
        setTitle(string);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionBar.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setSubtitle(int resId) {
        String string = this.actionBar.context.getResources().getString(resId);
        setSubtitle(string);
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView returns null if the view has been
        // collected or none was ever set.
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final View getCustomView() {
        Reference reference = this.customViewRef;
        if (reference != null) {
            return (View) reference.get();
        }
        return null;
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.s;
    }

    @Override
    public final void setTitleOptional(boolean optional) {
        // The value is stored in the inherited field as well as forwarded, while isTitleOptional
        // reads it back from the context view.
        this.titleOptional = optional;
        this.actionBar.contextView.setTitleOptional(optional);
    }

    @Override
    public final boolean onMenuItemSelected(ActionMenu menu, MenuItem item) {
        if (this.callback != null) {
            return this.callback.onModeItemClicked(this, item);
        }
        return false;
    }

    @Override
    public final void onMenuChanged(ActionMenu menu) {
        if (this.callback == null) {
            return;
        }
        // A menu change re-runs onPrepareMode through invalidate, and then the overflow presenter,
        // if present, is told to show.
        invalidate();
        OverflowPresenter presenter = this.actionBar.contextView.d;
        if (presenter != null) {
            presenter.showOverflow();
        }
    }
}
