package com.melriza.socialname.Utils;

/**
 * Base of extras holders that say whether they are valid, return themselves and carry an empty flag.
 */
public abstract class ExtrasWrapper {
    public abstract boolean isValid();

    public abstract ExtrasWrapper getSelf();

    public abstract boolean isEmptyFlag();
}
