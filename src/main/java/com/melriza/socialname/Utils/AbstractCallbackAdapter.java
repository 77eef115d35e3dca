/*
 * Gives ImageTarget implementers an onFinish that does nothing and, being final, cannot be
 * overridden.
 */
package com.melriza.socialname.Utils;

public abstract class AbstractCallbackAdapter implements ImageTarget {
    @Override
    public final void onFinish() {
    }
}
