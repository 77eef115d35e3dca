package com.melriza.socialname.Utils;

/**
 * Appends texts to a builder and returns its whole text.
 */
public final class BuilderUtil {
    private BuilderUtil() {
    }

    public static String append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
