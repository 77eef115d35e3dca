/*
 * Supplies the constant DEFAULT_VALUE, computed once as 0 when the interface initializes.
 */
package com.melriza.socialname.Utils;

public interface DefaultValues extends ValueSet {
    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }
}
