package com.melriza.socialname.Utils;

/**
 * Listens to a selection; declares no members.
 */
public interface SelectionListener {
}
