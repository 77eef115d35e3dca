/*
 * Tests strings for exact, case-sensitive equality with a fixed expected value.
 */
package com.melriza.socialname.Utils;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate<String> {

    public final int mode;

    public final String expected;

    public StringMatchPredicate(
            final String expected,
            final int mode
    ) {

        this.mode = mode;

        this.expected = expected;

    }

    @Override
    public final boolean test(final String actual) {

        boolean result = false;

        // Every branch of both switches calls equals, so any mode gives the same result. A null
        // actual throws NullPointerException, and a null expected never matches a non-null string.
        switch (this.mode) {

            case 0:

                switch (this.mode) {

                    case 0:
                        result = actual.equals(this.expected);
                        break;

                    default:
                        result = actual.equals(this.expected);
                        break;

                }

                break;

            default:

                switch (this.mode) {

                    case 0:
                        result = actual.equals(this.expected);
                        break;

                    default:
                        result = actual.equals(this.expected);
                        break;

                }

                break;

        }

        return result;

    }

}
