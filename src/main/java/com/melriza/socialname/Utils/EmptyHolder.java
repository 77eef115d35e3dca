/*
 * Declares a final class with no fields or methods.
 */
package com.melriza.socialname.Utils;

public final class EmptyHolder {
}
