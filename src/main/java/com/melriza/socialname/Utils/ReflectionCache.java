/*
 * Provides one shared instance built with three null Field arguments, which the constructor body
 * does not read.
 */
package com.melriza.socialname.Utils;

import java.lang.reflect.Field;

public final class ReflectionCache extends AlterUploader {
    public static final ReflectionCache instance = new ReflectionCache(null, null, null);

    public ReflectionCache(final Field first, final Field second, final Field third) {
    }
}
