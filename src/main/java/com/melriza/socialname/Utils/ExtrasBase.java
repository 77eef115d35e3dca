package com.melriza.socialname.Utils;

import java.util.LinkedHashMap;

/**
 * Extra values keyed by name, kept in insertion order.
 */
public abstract class ExtrasBase {
    public final LinkedHashMap map = new LinkedHashMap();
}
