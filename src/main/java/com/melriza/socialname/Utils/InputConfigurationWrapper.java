/*
 * Wraps a camera2 InputConfiguration behind an API-level-specific implementation. from picks
 * InputConfigurationApi31 on API 31 (S) and above, InputConfigurationBase below that, and returns
 * null for null input. equals, hashCode and toString all delegate to that implementation, so two
 * wrappers are equal exactly when their implementations are.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

public final class InputConfigurationWrapper {
    public final InputConfigurationBase impl;

    public InputConfigurationWrapper(InputConfigurationBase inputConfiguration) {
        impl = inputConfiguration;
    }

    public static InputConfigurationWrapper from(InputConfiguration inputConfiguration) {
        if (inputConfiguration == null) {
            return null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return new InputConfigurationWrapper(new InputConfigurationApi31(inputConfiguration));
            } else {
                return new InputConfigurationWrapper(new InputConfigurationBase(inputConfiguration));
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument fails the instanceof test and yields false.
        if (!(o instanceof InputConfigurationWrapper)) {
            return false;
        }

        InputConfigurationBase otherImpl = ((InputConfigurationWrapper) o).impl;
        return impl.equals(otherImpl);
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    @Override
    public final String toString() {
        return impl.toString();
    }
}
