package com.melriza.socialname.Utils;

/**
 * The shared factory of reflection objects; without full reflection it holds no state.
 */
public final class ReflectionSupport {
    public static final ReflectionSupport factory = new ReflectionSupport();

    private ReflectionSupport() {
    }
}
