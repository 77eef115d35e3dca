package com.melriza.socialname.Utils;

/**
 * Listener a CheckableView takes for its own check changes; declares no members.
 */
public interface InternalCheckedChangeListener {
}
