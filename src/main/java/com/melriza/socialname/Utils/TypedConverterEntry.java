/*
 * An immutable entry pairing a source class and a target class with the Glide ResourceTranscoder
 * for that pair; all three fields are set once in the constructor.
 */
package com.melriza.socialname.Utils;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TypedConverterEntry {
    public final Class fromType;
    public final Class toType;
    public final ResourceTranscoder converter;

    public TypedConverterEntry(Class fromType, Class toType, ResourceTranscoder converter) {
        this.fromType = fromType;
        this.toType = toType;
        this.converter = converter;
    }
}
