/*
 * Immutable two-value holder whose equality and hash use both slots in order, so (a, b) and (b, a)
 * generally differ.
 */
package com.melriza.socialname.Utils;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object a, Object b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Pair)) {
            return false;
        } else {
            Pair other = (Pair) obj;
            // Elements are compared through ArgChecks.equal, first then second, stopping at the
            // first mismatch.
            if (!ArgChecks.equal(this.first, other.first)) {
                return false;
            }
            return ArgChecks.equal(this.second, other.second);
        }
    }

    @Override
    public int hashCode() {
        // A null element counts as hash 0; e.g. hashes 2 and 3 give 2 * 31 + 3 = 65.
        int firstHash = this.first == null ? 0 : this.first.hashCode();
        return firstHash * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
