/*
 * A recursive-descent reader over a JsonLexer: parse looks at the current token and dispatches,
 * recursing through parseObject and parseArray for nested values. Each branch consumes its own
 * tokens, so the lexer rests on the token after the value. read wraps parse with conversion to a
 * requested type. Errors surface as JsonException, naming the field or array index where one is
 * known.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Reads JSON values from text through its lexer: objects as JsonBuffer maps, arrays as lists,
 * numbers, strings, booleans and null.
 */
public final class JsonParser {
    /**
     * Declared as ContentMarker but only ever set to a JsonLexer, which lex relies on when it
     * casts.
     */
    public final ContentMarker lexer;

    public JsonParser(String text) {
        this.lexer = new JsonLexer(text);
    }

    private JsonLexer lex() {
        return (JsonLexer) lexer;
    }

    /** The value at the lexer, as read. */
    public Object parse(Object fieldName) {
        JsonLexer l = lex();
        switch (l.token) {
            case JsonLexer.LBRACE: {
                JsonBuffer object = new JsonBuffer(true);
                parseObject(object, fieldName);
                return object;
            }
            case JsonLexer.LBRACKET: {
                ArrayList<Object> array = new ArrayList<>();
                parseArray(null, array, fieldName);
                return array;
            }
            case JsonLexer.LITERAL_INT: {
                // Integers narrow to the smallest type that fits by bit length, sign excluded:
                // 2147483647 (31 bits) becomes Integer, 2147483648 (32 bits) Long, and values from
                // 2^63 up stay BigInteger.
                BigInteger value = new BigInteger(l.literal);
                l.nextToken();
                if (value.bitLength() < 32) {
                    return value.intValue();
                }
                return value.bitLength() < 64 ? (Object) value.longValue() : value;
            }
            case JsonLexer.LITERAL_FLOAT: {
                // Kept as BigDecimal rather than double, so "0.1" keeps its exact decimal value.
                BigDecimal value = l.decimalValue();
                l.nextToken();
                return value;
            }
            case JsonLexer.LITERAL_STRING: {
                String value = l.literal;
                l.nextToken();
                return value;
            }
            case JsonLexer.TRUE:
                l.nextToken();
                return Boolean.TRUE;
            case JsonLexer.FALSE:
                l.nextToken();
                return Boolean.FALSE;
            case JsonLexer.NULL:
                l.nextToken();
                return null;
            default:
                throw new JsonException("syntax error at pos " + l.pos + (fieldName != null ? ", field " + fieldName : ""));
        }
    }

    /** Fills target from the value at the lexer: a Map from a JSON object, a Collection from an array. */
    public void parseObject(Object target, Object fieldName) {
        // A Collection target is read as an array instead, so callers may pass either kind of
        // container.
        if (target instanceof Collection) {
            parseArray(null, (Collection) target, fieldName);
            return;
        }
        Map map = (Map) target;
        JsonLexer l = lex();
        accept(JsonLexer.LBRACE);
        if (l.token == JsonLexer.RBRACE) {
            l.nextToken();
            return;
        }
        while (true) {
            // Keys must be string literals; each value is parsed with its key as fieldName for
            // error messages, and a repeated key replaces the earlier value through Map.put.
            if (l.token != JsonLexer.LITERAL_STRING) {
                throw new JsonException("expect a field name at pos " + l.pos);
            }
            String key = l.literal;
            l.nextToken();
            accept(JsonLexer.COLON);
            map.put(key, parse(key));
            if (l.token == JsonLexer.COMMA) {
                l.nextToken();
                continue;
            }
            // With no comma the object must close here; a trailing comma before '}' fails at the
            // key check instead.
            accept(JsonLexer.RBRACE);
            return;
        }
    }

    /** Adds each element of the JSON array at the lexer to list, read as itemType when given. */
    public void parseArray(Type itemType, Collection list, Object fieldName) {
        JsonLexer l = lex();
        accept(JsonLexer.LBRACKET);
        if (l.token == JsonLexer.RBRACKET) {
            l.nextToken();
            return;
        }
        for (int i = 0; ; i++) {
            // Each element is parsed with its index as fieldName; with itemType set, it goes
            // through read for conversion.
            list.add(itemType == null ? parse(i) : read(itemType, i));
            if (l.token == JsonLexer.COMMA) {
                l.nextToken();
                continue;
            }
            accept(JsonLexer.RBRACKET);
            return;
        }
    }

    /** The value at the lexer converted to type where it is a number or string type. */
    public Object read(Type type, Object fieldName) {
        // Parses first, then converts: for an int, long or double type the parsed value, whatever
        // its kind, is handed to TypeUtils; any other type, such as List, gets the value exactly
        // as parse built it.
        Object value = parse(fieldName);
        if (type == Integer.class || type == int.class) {
            return TypeUtils.toInteger(value);
        }
        if (type == Long.class || type == long.class) {
            return TypeUtils.toLong(value);
        }
        if (type == Double.class || type == double.class) {
            return TypeUtils.toDouble(value);
        }
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        }
        return value;
    }

    /**
     * Consumes one expected token, or throws with the expected and actual token codes and the
     * position.
     */
    private void accept(int token) {
        JsonLexer l = lex();
        if (l.token != token) {
            throw new JsonException("syntax error, expect token " + token + ", actual " + l.token + " at pos " + l.pos);
        }
        l.nextToken();
    }
}
