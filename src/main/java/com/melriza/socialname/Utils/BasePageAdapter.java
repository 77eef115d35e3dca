package com.melriza.socialname.Utils;

/**
 * Base type of page adapters; holds nothing.
 */
public abstract class BasePageAdapter {
}
