/*
 * Empty marker interface that declares no members and adds no behavior.
 */
package com.melriza.socialname.Utils;

public interface ObjectMarker {
}
