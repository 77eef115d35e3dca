/*
 * Accumulates JSON output in one StringBuilder that every write method appends to, adding no
 * separators, so callers emit commas, colons and brackets themselves. features is a bit mask built
 * from the SerializerFeature values passed at construction, and writeNull(feature) consults it.
 */
package com.melriza.socialname.Utils;

/**
 * Builds JSON text; features switch optional output on.
 */
public final class JsonWriter {
    public final StringBuilder buf = new StringBuilder();
    public int features;

    public JsonWriter(SerializerFeature... enabled) {
        for (SerializerFeature feature : enabled) {
            // Each feature ORs in its mask; with none passed, features stays 0 and every isEnabled
            // check is false.
            features |= feature.mask;
        }
    }

    public boolean isEnabled(SerializerFeature feature) {
        return (features & feature.mask) != 0;
    }

    public void write(int c) {
        buf.append((char) c);
    }

    public void write(String text) {
        buf.append(text);
    }

    public void writeNull() {
        buf.append("null");
    }

    /** null, or the form the feature asks for when it is on: 0 for numbers, [] for lists. */
    public void writeNull(SerializerFeature feature) {
        // The feature must be enabled and one of these two: with WriteNullNumberAsZero enabled,
        // writeNull(WriteNullNumberAsZero) writes 0, while any other feature, enabled or not,
        // writes null.
        if (isEnabled(feature) && feature == SerializerFeature.WriteNullNumberAsZero) {
            buf.append('0');
        } else if (isEnabled(feature) && feature == SerializerFeature.WriteNullListAsEmpty) {
            buf.append("[]");
        } else {
            writeNull();
        }
    }

    public void writeTypeName(String typeName) {
        buf.append(typeName);
    }

    public void writeInt(int value) {
        buf.append(value);
    }

    public void writeLong(long value) {
        buf.append(value);
    }

    /** A JSON string literal: quoted, with quotes, backslashes and control characters escaped. */
    public void writeString(String text) {
        buf.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    buf.append("\\\"");
                    break;
                case '\\':
                    buf.append("\\\\");
                    break;
                case '\n':
                    buf.append("\\n");
                    break;
                case '\r':
                    buf.append("\\r");
                    break;
                case '\t':
                    buf.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        buf.append(String.format("\\u%04x", (int) c));
                    } else {
                        buf.append(c);
                    }
            }
        }
        buf.append('"');
    }

    @Override
    public String toString() {
        return buf.toString();
    }
}
