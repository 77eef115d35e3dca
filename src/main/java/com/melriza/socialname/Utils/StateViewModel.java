package com.melriza.socialname.Utils;

/**
 * A view model bound to the state of its owner.
 */
public final class StateViewModel {
    public final StateHolder owner;

    public StateViewModel(StateHolder owner) {
        this.owner = owner;
    }
}
