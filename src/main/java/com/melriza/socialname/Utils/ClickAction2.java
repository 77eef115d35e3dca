package com.melriza.socialname.Utils;

/**
 * A click action: what a view does when tapped. ClickListenerWrapper turns one into a
 * View.OnClickListener; option rows and other click slots hold one too.
 */
public interface ClickAction2 {
    void onClick();
}
