package com.melriza.socialname.Utils;

/**
 * Where the writer is in the object graph: the object being written, the field it sits under,
 * and the context of the object holding it.
 */
public final class SerialContext {
    public final SerialContext parent;
    public final Object object;
    public final Object fieldName;

    public SerialContext(SerialContext parent, Object object, Object fieldName) {
        this.parent = parent;
        this.object = object;
        this.fieldName = fieldName;
    }

    @Override
    public String toString() {
        if (parent == null) {
            return "$";
        }
        return fieldName instanceof Integer ? parent + "[" + fieldName + "]" : parent + "." + fieldName;
    }
}
