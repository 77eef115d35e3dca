/*
 * Supplies a value on each get call, in a mode fixed at construction and exposed as two shared
 * instances. Mode 0 looks up three private InputMethodManager fields through reflection and wraps
 * them in a ReflectionCache; any other mode returns a random integer. Nothing is cached here, so
 * each call repeats its work.
 */
package com.melriza.socialname.Utils;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class ImeFieldsSupplier extends LambdaBase implements ValueFactory
{
    public static final ImeFieldsSupplier FIELD_LOOKUP;
    public static final ImeFieldsSupplier RANDOM_ID_PROVIDER;
    /**
     * 0 selects the reflection lookup; any other value takes the random-number branch.
     */
    public final int mode;

    static {
        FIELD_LOOKUP = new ImeFieldsSupplier(0);
        RANDOM_ID_PROVIDER = new ImeFieldsSupplier(1);
    }

    public ImeFieldsSupplier(final int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            // nextInt(2147418112) yields 0 to 2147418111, so the result spans 65536 up to
            // 2147483647 (Integer.MAX_VALUE) and cannot overflow into negative numbers.
            default: {
                // Random id of at least 65536.
                return RandomHolder.platform.getRandom().nextInt(2147418112) + 65536;
            }
            case 0: {
                ReflectionCache instance;
                // All three fields have to resolve; if any getDeclaredField call fails, the shared
                // ReflectionCache.instance is returned instead.
                try {
                    final Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    final Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    final Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    instance = new ReflectionCache(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException ex) {
                    instance = ReflectionCache.instance;
                }
                return instance;
            }
        }
    }
}
