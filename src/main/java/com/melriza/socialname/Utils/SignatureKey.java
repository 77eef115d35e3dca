package com.melriza.socialname.Utils;

import java.security.MessageDigest;

/**
 * A cache key part that writes itself into a digest.
 */
public interface SignatureKey {
    void updateDigest(MessageDigest messageDigest);
}
