package com.melriza.socialname.Utils;

/**
 * Decides whether an object passes, reading its properties through the accessor.
 */
public interface Filter {
    boolean matches(PropertyAccessor accessor, Object obj);
}
