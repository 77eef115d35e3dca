package com.melriza.socialname.Utils;

/**
 * Base type for small action objects; holds nothing.
 */
public abstract class BaseAction {
}
