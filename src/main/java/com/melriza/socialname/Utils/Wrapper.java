/*
 * Immutable holder for a single ClickActionDispatcher reference.
 */
package com.melriza.socialname.Utils;

public final class Wrapper {

    public final ClickActionDispatcher value;

    public Wrapper(ClickActionDispatcher value) {
        this.value = value;
    }
}
