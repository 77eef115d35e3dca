package com.melriza.socialname.Utils;

/**
 * A named float property of some object, read with get and written with setValue.
 */
public abstract class FloatProperty {
    public final String name;
    public final int kind;

    public FloatProperty(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    public abstract Object get(Object obj);

    public abstract void setValue(Object obj, float value);
}
