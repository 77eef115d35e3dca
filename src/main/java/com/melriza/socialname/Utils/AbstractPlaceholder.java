/*
 * Declares an abstract class with no fields, constructors or methods of its own.
 */
package com.melriza.socialname.Utils;

public abstract class AbstractPlaceholder {
}
