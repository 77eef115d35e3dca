/*
 * Abstract callback whose subclasses react to one ActionEvent through handle.
 */
package com.melriza.socialname.Utils;

public abstract class ActionHandler {
    public abstract void handle(ActionEvent event);
}
