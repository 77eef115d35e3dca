/*
 * Concatenates any number of strings, in argument order, through one StringBuilder; a null element
 * appends "null".
 */
package com.melriza.socialname.Utils;

/**
 * Joins texts in order.
 */
public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
