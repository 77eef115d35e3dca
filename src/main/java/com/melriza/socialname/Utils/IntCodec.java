/*
 * Converts integer numbers to and from JSON through one shared instance. write emits Long values
 * as longs and every other Number as an int, and appends a type suffix for Byte and Short when
 * class names are written. For a null value it passes WriteNullNumberAsZero to writeNull. read
 * turns the lexer's current token into an Integer and wraps it in an AtomicInteger when that type
 * is requested.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntCodec implements ObjectSerializer, ObjectDeserializer {
    public static final IntCodec INSTANCE = new IntCodec();

    public final void write(JsonSerializer2 jsonSerializer2, Object obj, Object obj2, Type type, int i) {
        JsonWriter jsonWriter = jsonSerializer2.writer;
        Number number = (Number) obj;
        if (number != null) {
            if (obj instanceof Long) {
                jsonWriter.writeLong(number.longValue());
            } else {
                // Double and BigDecimal values are truncated by intValue, so 3.9 is written as 3.
                jsonWriter.writeInt(number.intValue());
            }
            if (jsonWriter.isEnabled(SerializerFeature.WriteClassName)) {
                // type suffix: 'B' for Byte, 'S' for Short
                Class<?> cls = number.getClass();
                if (cls == Byte.class) {
                    jsonWriter.write(66);
                } else if (cls == Short.class) {
                    jsonWriter.write(83);
                }
            }
            return;
        }
        jsonWriter.writeNull(SerializerFeature.WriteNullNumberAsZero);
    }

    public final int getFeatures() {
        return 2;
    }

    public final Object read(JsonParser jsonParserCore, Type type, Object obj) {
        Integer num;
        ContentMarker contentMarker = jsonParserCore.lexer;
        JsonLexer jsonLexer = (JsonLexer) contentMarker;
        int i = jsonLexer.token;
        // token 8: null literal
        if (i == 8) {
            jsonLexer.nextToken(16);
            return null;
        }
        try {
            if (i == 2) {
                int value = jsonLexer.intValue();
                jsonLexer.nextToken(16);
                num = Integer.valueOf(value);
            } else if (i == 3) {
                // Decimal tokens are truncated toward zero: 7.8 becomes 7.
                BigDecimal j = ((JsonLexer) contentMarker).decimalValue();
                ((JsonLexer) contentMarker).nextToken(16);
                num = Integer.valueOf(j.intValue());
            } else if (i == 12) {
                // An object token is first parsed into a buffer, which is then converted to an
                // Integer.
                JsonBuffer jsonBuffer = new JsonBuffer(true);
                jsonParserCore.parseObject(jsonBuffer, null);
                num = TypeUtils.toInteger(jsonBuffer);
            } else {
                // Any other token is parsed by the general parser and converted by
                // TypeUtils.toInteger.
                num = TypeUtils.toInteger(jsonParserCore.parse(null));
            }
        } catch (Exception e) {
            // Any failure while reading is rethrown as a JsonException built with the field object
            // obj and keeping the cause.
            throw new JsonException(ReplyModeHelper.concat("parseInt error, field : ", obj), e);
        }
        if (type == AtomicInteger.class) {
            return new AtomicInteger(num.intValue());
        }
        return num;
    }
}
