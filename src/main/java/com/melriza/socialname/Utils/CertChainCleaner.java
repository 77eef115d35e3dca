/*
 * Rebuilds a peer certificate chain upward from its first entry, the leaf. Each round either asks
 * the TrustRootIndex for a trusted issuer of the newest certificate or pulls that certificate's
 * signer out of the remaining queue. The result is returned at a trusted self-signed root whose
 * own signature verifies, or when no signer is left after some trusted certificate was found.
 */
package com.melriza.socialname.Utils;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

public final class CertChainCleaner extends CertificateChainCleaner {
    public final TrustRootIndex trustRootFinder;

    public CertChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootFinder = trustRootIndex;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality, like the hash, rests only on the trust root index.
        return other == this || ((other instanceof CertChainCleaner) && ((CertChainCleaner) other).trustRootFinder.equals(this.trustRootFinder));
    }

    @Override
    public final int hashCode() {
        return this.trustRootFinder.hashCode();
    }

    @Override
    public final List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque<X509Certificate> queue = new ArrayDeque<>(chain);
        ArrayList result = new ArrayList();
        // The first entry is taken as the leaf; an empty chain makes removeFirst throw
        // NoSuchElementException.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        // Each round examines the newest certificate in result; after nine rounds without
        // returning, the chain is rejected as too long.
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootFinder.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // A leaf that is itself the trusted certificate is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                boolean verified = false;
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        verified = true;
                    } catch (GeneralSecurityException ignored) {
                    }
                    if (verified) {
                        return result;
                    }
                }
                // Once a trusted issuer has been seen, running out of signers later returns the
                // chain instead of throwing.
                foundTrustedCertificate = true;
            } else {
                // Look for the certificate in the remaining chain that signed the last one
                Iterator<X509Certificate> i = queue.iterator();
                X509Certificate signingCert;
                while (true) {
                    if (!i.hasNext()) {
                        if (!foundTrustedCertificate) {
                            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                        }
                        return result;
                    }
                    signingCert = i.next();
                    // A candidate must match by name and also pass verify; one that fails verify
                    // is skipped and the search goes on.
                    if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
                        try {
                            toVerify.verify(signingCert.getPublicKey());
                            break;
                        } catch (GeneralSecurityException ignored2) {
                        }
                    }
                }
                i.remove();
                result.add(signingCert);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }
}
