/*
 * Subclasses implement create, and each call returns a Provider.
 */
package com.melriza.socialname.Utils;

/**
 * Creates Providers.
 */
public abstract class BaseFactory {
    public abstract Provider create();
}
