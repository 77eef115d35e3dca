package com.melriza.socialname.Utils;

import java.util.HashMap;

/**
 * The options of one image load, by name.
 */
public final class LoadOptions {
    public final HashMap<String, Object> values = new HashMap<>();
}
