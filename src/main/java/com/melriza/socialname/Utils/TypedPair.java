/*
 * Holds a PermissionFragment source and an int position as a BaseAction with no behavior of its
 * own.
 */
package com.melriza.socialname.Utils;

public final class TypedPair extends BaseAction {
    public final int position;
    public final PermissionFragment source;

    public TypedPair(PermissionFragment source, int i) {
        this.position = i;
        this.source = source;
    }
}
