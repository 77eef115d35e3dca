/*
 * Converts Optional, OptionalInt, OptionalLong and OptionalDouble values to and from JSON, writing
 * an empty value as JSON null and reading a null back as an empty value. Writing unwraps a present
 * value and hands it to the serializer or its writer; reading asks the parser for the contained
 * type and wraps the result. The shared INSTANCE keeps no state of its own, but read fills
 * TypeUtils' cached Optional class on first use.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;

public final class OptionalCodec implements ObjectSerializer, ObjectDeserializer {
    public static final OptionalCodec INSTANCE = new OptionalCodec();

    @Override
    public void write(JsonSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) {
        if (object == null) {
            serializer.writer.writeNull();
        } else if (object instanceof Optional) {
            Optional optional = (Optional) object;
            // An empty Optional passes null to serializer.write, while the primitive variants
            // below call writer.writeNull directly.
            serializer.write(optional.isPresent() ? optional.get() : null);
        } else if (object instanceof OptionalDouble) {
            OptionalDouble doubleValue = (OptionalDouble) object;
            if (doubleValue.isPresent()) {
                // The double goes through serializer.write, unlike int and long, which go straight
                // to the writer.
                serializer.write(doubleValue.getAsDouble());
            } else {
                serializer.writer.writeNull();
            }
        } else if (object instanceof OptionalInt) {
            OptionalInt optionalInt = (OptionalInt) object;
            if (optionalInt.isPresent()) {
                serializer.writer.writeInt(optionalInt.getAsInt());
            } else {
                serializer.writer.writeNull();
            }
        } else if (object instanceof OptionalLong) {
            OptionalLong optionalLong = (OptionalLong) object;
            if (optionalLong.isPresent()) {
                serializer.writer.writeLong(optionalLong.getAsLong());
            } else {
                serializer.writer.writeNull();
            }
        } else {
            // Any other object type is rejected with a JsonException naming its class, e.g. "not
            // support optional : class java.lang.String".
            StringBuilder error = new StringBuilder("not support optional : ");
            Class<?> valueClass = object.getClass();

            error.append(valueClass.toString());
            throw new JsonException(error.toString());
        }
    }

    @Override
    public Object read(JsonParser rc, Type type, Object fieldName) {
        // The primitive optionals are matched by exact class; each reads the boxed value, converts
        // it through TypeUtils and maps null to empty, so a JSON null read as OptionalInt yields
        // OptionalInt.empty().
        if (type == OptionalInt.class) {
            Integer i = TypeUtils.toInteger(rc.read(Integer.class, null));
            if (i == null) {
                return OptionalInt.empty();
            } else {
                return OptionalInt.of(i);
            }
        } else if (type == OptionalLong.class) {
            Long v = TypeUtils.toLong(rc.read(Long.class, null));
            if (v == null) {
                return OptionalLong.empty();
            } else {
                return OptionalLong.of(v);
            }
        } else if (type == OptionalDouble.class) {
            Double d = TypeUtils.toDouble(rc.read(Double.class, null));
            if (d == null) {
                return OptionalDouble.empty();
            } else {
                return OptionalDouble.of(d);
            }
        }

        // Looks up java.util.Optional once; the finally block marks the lookup done even when it
        // fails, so a failed lookup is not retried.
        if (!TypeUtils.optionalLoaded) {
            try {
                TypeUtils.optionalClass = Class.forName("java.util.Optional");
            } catch (Exception e) {
                // skip
            } finally {
                TypeUtils.optionalLoaded = true;
            }
        }

        // For Optional<T> the parser is asked for T, so Optional<String> reads a String; any other
        // type is passed to the parser unchanged.
        if (type instanceof ParameterizedType) {
            ParameterizedType paramType = (ParameterizedType) type;
            if (paramType.getRawType() == TypeUtils.optionalClass) {
                type = paramType.getActualTypeArguments()[0];
            }
        }
        Object val = rc.read(type, null);
        // A null from the parser becomes Optional.empty(), since Optional.of rejects null.
        if (val == null) {
            return Optional.empty();
        } else {
            return Optional.of(val);
        }
    }

    @Override
    public int getFeatures() {
        return 12;
    }
}
