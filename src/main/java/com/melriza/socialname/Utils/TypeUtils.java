/*
 * Converts loosely typed JSON values and resolves generic types to raw classes and element types.
 * Each toX method accepts null, its own boxed type, any Number, a Boolean (true 1, false 0) and
 * numeric strings. toInteger and toLong also accept a two-entry map shaped like a written atomic
 * counter, and unwrap it by recursing on its inner value. Input that fits none of these raises
 * JsonException. hash gives a 64-bit value for a string.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Iterator;
import java.util.Map;

/**
 * Type and value conversions used by the JSON codecs.
 */
public final class TypeUtils {
    /** Set once the lookup of java.util.Optional has been tried; optionalClass holds its result. */
    public static boolean optionalLoaded;
    public static Class<?> optionalClass;

    private TypeUtils() {
    }

    /** The element type of a collection type; Object for a raw or unknown one. */
    public static Type getCollectionItemType(Type collectionType) {
        if (collectionType instanceof ParameterizedType) {
            // Only the first type argument is read, so Map<K, V> gives K. A wildcard resolves to
            // its first upper bound: "? extends Number" gives Number, and "? super T" gives
            // Object.
            Type item = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
            if (item instanceof WildcardType) {
                item = ((WildcardType) item).getUpperBounds()[0];
            }
            return item;
        }
        return Object.class;
    }

    /**
     * Recurses through parameterized and wildcard types down to a Class, so List<? extends Foo>
     * gives List. Type variables, generic arrays and null all end in the JsonException.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new JsonException("unsupported type " + type);
    }

    public static Integer toInteger(Object value) {
        if (value == null || value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            // Narrowing truncates and wraps, so 3.9 becomes 3 and the long 4294967297 becomes 1.
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Commas are stripped as separators, so " 1,234 " parses to 1234. Blank text or "null"
            // gives null. Any other non-numeric text throws NumberFormatException rather than
            // JsonException.
            return text.isEmpty() || "null".equals(text) ? null : Integer.parseInt(text.replace(",", ""));
        }
        Object inner = atomicValue(value);
        if (inner != null) {
            return toInteger(inner);
        }
        throw new JsonException("can not cast to int, value : " + value);
    }

    public static Long toLong(Object value) {
        if (value == null || value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            return text.isEmpty() || "null".equals(text) ? null : Long.parseLong(text.replace(",", ""));
        }
        Object inner = atomicValue(value);
        if (inner != null) {
            return toLong(inner);
        }
        throw new JsonException("can not cast to long, value : " + value);
    }

    public static Double toDouble(Object value) {
        if (value == null || value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1d : 0d;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            // Unlike toInteger and toLong, there is no atomic-map fallback here, so a map goes
            // straight to the exception.
            return text.isEmpty() || "null".equals(text) ? null : Double.parseDouble(text.replace(",", ""));
        }
        throw new JsonException("can not cast to double, value : " + value);
    }

    /** The value of an atomic number written as a bean ({andDecrement, andIncrement}), or null. */
    private static Object atomicValue(Object value) {
        if (value instanceof Map) {
            Map map = (Map) value;
            // Both keys must be present and nothing else. The value returned is the second one in
            // the map's iteration order, so which entry it is depends on the Map implementation.
            if (map.size() == 2 && map.containsKey("andDecrement") && map.containsKey("andIncrement")) {
                Iterator it = map.values().iterator();
                it.next();
                return it.next();
            }
        }
        return null;
    }

    /** 64-bit FNV-1a hash of the text. */
    public static long hash(String text) {
        // Each char is XORed in as a whole 16-bit value before the multiply, and the multiply
        // wraps modulo 2^64. An empty string returns the starting constant unchanged.
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
