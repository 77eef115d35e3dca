/*
 * Writes a springfox Json value by passing the text returned by value() straight to the writer;
 * any other object type fails the cast.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public final class JsonSerializer implements ObjectSerializer {
    public static final JsonSerializer INSTANCE = new JsonSerializer();

    @Override
    public void write(JsonSerializer2 serializer, Object object, Object fieldName, Type format, int features) {
        JsonWriter out = serializer.getWriter();
        String aJSONString = ((Json) object).value();
        out.write(aJSONString);
    }

}
