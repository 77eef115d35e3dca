/*
 * Adapts ObjectDeserializer so subclasses only implement deserialize; read forwards the parser,
 * type and field name with a null format.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.Type;

public abstract class AbstractObjectDeserializer implements ObjectDeserializer {

    @Override
    public Object read(JsonParser parser, Type type, Object fieldName) {
        return deserialize(parser, type, fieldName, null);
    }

    public abstract Object deserialize(JsonParser parser, Type type, Object fieldName, String format);

}
