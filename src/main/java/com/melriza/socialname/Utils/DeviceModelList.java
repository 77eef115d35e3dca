/*
 * Holds a fixed two-entry list of lowercase device model names.
 */
package com.melriza.socialname.Utils;

import java.util.Arrays;
import java.util.List;

public final class DeviceModelList implements ModelFilter {
    public static final List MODELS = Arrays.asList(new String[]{"sm-j700f", "sm-j710f"});
}
