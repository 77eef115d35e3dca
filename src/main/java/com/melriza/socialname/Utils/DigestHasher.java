package com.melriza.socialname.Utils;

import java.security.MessageDigest;

/**
 * A pooled message digest for hashing cache keys.
 */
public final class DigestHasher {
    public final MessageDigest digest;

    public DigestHasher(MessageDigest digest) {
        this.digest = digest;
    }
}
