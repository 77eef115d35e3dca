package com.melriza.socialname.Utils;

import java.lang.reflect.Type;

/**
 * Reads values of some types from a JSON parser; getFeatures gives the token it expects first.
 */
public interface ObjectDeserializer {
    Object read(JsonParser parser, Type type, Object fieldName);

    int getFeatures();
}
