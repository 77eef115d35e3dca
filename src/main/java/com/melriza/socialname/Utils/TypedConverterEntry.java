package com.melriza.socialname.Utils;

public final class TypedConverterEntry {
    public final Class fromType;
    public final Class toType;
    public final TypeConverter converter;

    public TypedConverterEntry(Class fromType, Class toType, TypeConverter converter) {
        this.fromType = fromType;
        this.toType = toType;
        this.converter = converter;
    }
}
