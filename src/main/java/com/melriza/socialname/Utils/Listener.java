/*
 * Declares no members of its own beyond those of ObjectWriter.
 */
package com.melriza.socialname.Utils;

public interface Listener extends ObjectWriter {
}
