package com.melriza.socialname.Utils;

/**
 * A choice about the user selected on a friends screen (owner); confirming it refuses and blocks
 * that user (MultiHandler's default confirm).
 */
public final class FriendSelectAction {
    public final Owner owner;

    public FriendSelectAction(Owner owner) {
        this.owner = owner;
    }

    /** The screen the choice is made on, and the user selected there (null when none). */
    public static final class Owner {
        public UserInfo selected;
    }
}
