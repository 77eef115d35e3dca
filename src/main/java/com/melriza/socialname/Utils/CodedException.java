/*
 * Checked exception that carries an integer code alongside its message and cause.
 */
package com.melriza.socialname.Utils;

public final class CodedException extends Exception {
    public final int code;

    public CodedException(int code, String str, Throwable th) {
        super(str, th);
        this.code = code;
    }
}
