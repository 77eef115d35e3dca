/*
 * A shared singleton signature key that writes nothing into a MessageDigest, so using it leaves
 * the digest unchanged.
 */
package com.melriza.socialname.Utils;

import java.security.MessageDigest;

public final class EmptySignature implements SignatureKey {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }
}
