/*
 * Serializes a value graph to JSON text: write picks a codec for the value's runtime class through
 * getObjectWriter and calls it with this serializer, so codecs can recurse into write for nested
 * values. context holds the current position as a chain of SerialContext nodes, pushed before a
 * map's entries and popped after them. All output accumulates in the one writer, and toString
 * returns it.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes values as JSON into its writer, choosing a codec by the value's class and tracking where
 * in the object graph it is.
 */
public final class JsonSerializer2 {
    public final JsonWriter writer;
    public SerialContext context;

    public JsonSerializer2(JsonWriter writer) {
        this.writer = writer;
    }

    public JsonWriter getWriter() {
        return writer;
    }

    public void setContext(SerialContext parent, Object object, Object fieldName) {
        this.context = new SerialContext(parent, object, fieldName);
    }

    /** The codec that writes values of the class. */
    public ObjectSerializer getObjectWriter(Class<?> type) {
        // Tested in order, so a Collection class gets CollectionCodec; a class not listed falls
        // back to writePlain.
        if (Collection.class.isAssignableFrom(type)) {
            return CollectionCodec.INSTANCE;
        }
        if (type == Integer.class || type == Short.class || type == Byte.class || type == AtomicInteger.class) {
            return IntCodec.INSTANCE;
        }
        if (type == Optional.class || type == OptionalInt.class || type == OptionalLong.class || type == OptionalDouble.class) {
            return OptionalCodec.INSTANCE;
        }
        if (type == springfox.documentation.spring.web.json.Json.class) {
            return JsonSerializer.INSTANCE;
        }
        return JsonSerializer2::writePlain;
    }

    /** Writes value with the codec of its class; null is written as null. */
    public void write(Object value) {
        // Null is handled here because getObjectWriter needs the runtime class.
        if (value == null) {
            writer.writeNull();
            return;
        }
        try {
            getObjectWriter(value.getClass()).write(this, value, null, null, 0);
        } catch (IOException e) {
            // Codec I/O failures are rethrown unchecked as JsonException.
            throw new JsonException("write error", e);
        }
    }

    /** Strings, numbers, booleans and maps; any other value is written as its string form. */
    private static void writePlain(JsonSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) {
        JsonWriter out = serializer.writer;
        // Written unquoted through String.valueOf, so 3.5 comes out as 3.5 and Boolean.TRUE as
        // true.
        if (object instanceof Number || object instanceof Boolean) {
            out.write(String.valueOf(object));
        } else if (object instanceof Map) {
            // Pushes a context for this map under its field name, and the finally block restores
            // the parent, so nested maps and exceptions leave context as it was.
            SerialContext parent = serializer.context;
            serializer.setContext(parent, object, fieldName);
            try {
                out.write('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                    if (!first) {
                        out.write(',');
                    }
                    first = false;
                    // Keys become strings, so a key of 1 is written as "1"; each value recurses
                    // through write.
                    out.writeString(String.valueOf(entry.getKey()));
                    out.write(':');
                    serializer.write(entry.getValue());
                }
                out.write('}');
            } finally {
                serializer.context = parent;
            }
        } else {
            // Anything else, a String included, is quoted and escaped.
            out.writeString(String.valueOf(object));
        }
    }

    @Override
    public String toString() {
        return writer.toString();
    }
}
