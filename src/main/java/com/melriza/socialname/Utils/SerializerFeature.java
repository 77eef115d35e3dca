package com.melriza.socialname.Utils;

/**
 * Switches of a JSON writer; each has its own bit in the writer's feature mask.
 */
public enum SerializerFeature {
    WriteClassName,
    WriteNullListAsEmpty,
    WriteNullNumberAsZero;

    public final int mask = 1 << ordinal();
}
