/*
 * A small value holder: two holders match when their wrapped configurations match, so holders of
 * equal configurations can serve as the same map key or set member.
 */
package com.melriza.socialname.Utils;

import android.hardware.camera2.params.InputConfiguration;

/**
 * Holds a camera reprocessing InputConfiguration; equality, hash and text are the wrapped
 * configuration's.
 */
public class InputConfigurationBase {
    public final InputConfiguration config;

    public InputConfigurationBase(InputConfiguration config) {
        this.config = config;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test lets a subclass such as InputConfigurationApi31 equal a base holder
        // of the same configuration; null is unequal.
        if (!(o instanceof InputConfigurationBase)) {
            return false;
        }
        return config.equals(((InputConfigurationBase) o).config);
    }

    @Override
    public int hashCode() {
        return config.hashCode();
    }

    @Override
    public String toString() {
        return config.toString();
    }
}
