/*
 * Wraps one header value string. Two instances are equal when their strings are equal, and
 * hashCode follows the string.
 */
package com.melriza.socialname.Utils;

/**
 * One value given for a header name.
 */
public final class HeaderValue {
    public final String value;

    public HeaderValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // A null value throws NullPointerException here.
        return obj instanceof HeaderValue && value.equals(((HeaderValue) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "HeaderValue{value='" + value + "'}";
    }
}
