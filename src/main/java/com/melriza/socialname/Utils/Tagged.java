/*
 * Declares no members; it only gives implementing types a shared type.
 */
package com.melriza.socialname.Utils;

public interface Tagged {
}
