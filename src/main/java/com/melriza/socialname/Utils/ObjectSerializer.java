package com.melriza.socialname.Utils;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes values of some types as JSON through a serializer.
 */
public interface ObjectSerializer {
    void write(JsonSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException;
}
