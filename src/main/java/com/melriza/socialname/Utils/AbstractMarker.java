/*
 * Empty abstract class with no members, so it cannot be instantiated directly.
 */
package com.melriza.socialname.Utils;

public abstract class AbstractMarker {}
