package g.trust;

import java.security.cert.X509Certificate;

import okhttp3.internal.tls.TrustRootIndex;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * A simple [TrustRootIndex] that finds issuing certificates from a known list of CA certificates.
 */
public final class TrustedIssuerIndex implements TrustRootIndex {
    /**
     * Keys are the subject names of the CA certificates. findByIssuerAndSignature looks them up by a
     * certificate's issuer name, so each set holds the CAs that could have signed it.
     */
    public final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer;

    public TrustedIssuerIndex(X509Certificate... caCerts) {
        // Linked collections keep the constructor's argument order, so findByIssuerAndSignature tries candidates
        // in that order. A certificate passed twice is kept once.
        Map<X500Principal, Set<X509Certificate>> certificatesByIssuer = new LinkedHashMap<>();

        // With no arguments the map stays empty and every findByIssuerAndSignature call returns null.
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            // Distinct CA certificates can share one subject name, so each subject maps to a set
            // rather than a single certificate.
            Set<X509Certificate> list = certificatesByIssuer.get(subject);
            if (null == list) {
                list = new LinkedHashSet<>();
                certificatesByIssuer.put(subject, list);
            }
            list.add(caCert);
        }

        this.certificatesByIssuer = certificatesByIssuer;
    }

    /** Finds the issuer of [cert] among the certificate list given at construction time: the first certificate
     * whose subject is the issuer of [cert] and whose public key verifies the signature of [cert],
     * or `null` if there is none.
     */
    @Override public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> list = certificatesByIssuer.get(issuer);
        // No CA has this issuer name as its subject, so no signature is checked at all.
        if (null == list) { return null; }

        for (X509Certificate possibleIssuer : list) {
            boolean ok;
            // A matching name alone is never accepted. Any exception from verify, such as a bad
            // signature or an unusable key, only rejects this candidate, and the next one is
            // tried.
            try {
                cert.verify(possibleIssuer.getPublicKey());
                ok = true;
            } catch (Exception ignore) {
                ok = false;
            }
            // The first candidate that verifies, in argument order, wins.
            if (ok) { return possibleIssuer; }
        }
        return null;
    }

    @Override public boolean equals(Object that) {
        // Map equality ignores order. Two indexes built from the same CAs in different orders are
        // equal, though findByIssuerAndSignature may try their candidates in a different order.
        return that == this ||
            (that instanceof TrustedIssuerIndex) &&
                ((TrustedIssuerIndex)that).certificatesByIssuer.equals(this.certificatesByIssuer);
    }

    @Override public int hashCode() {
        return certificatesByIssuer.hashCode();
    }
}
