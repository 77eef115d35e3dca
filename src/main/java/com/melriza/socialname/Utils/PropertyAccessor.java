package com.melriza.socialname.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reads a named property of an object: a map entry, a getter, or a public field.
 */
public class PropertyAccessor {
    /** The property's value, or null when the object has no such property. hash is the name's hash. */
    public Object getProperty(Object obj, String name, long hash) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Map) {
            return ((Map) obj).get(name);
        }
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            for (String prefix : new String[]{"get", "is"}) {
                try {
                    Method getter = obj.getClass().getMethod(prefix + suffix);
                    return getter.invoke(obj);
                } catch (NoSuchMethodException ignored) {
                }
            }
            Field field = obj.getClass().getField(name);
            return field.get(obj);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new JsonException("read property " + name + " error", e);
        }
    }
}
