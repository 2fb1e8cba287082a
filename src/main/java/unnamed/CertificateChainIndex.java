/*
 * Indexes certificates by subject name so that, given a certificate, its issuer can be found by
 * issuer name and then confirmed by checking the signature. Certificates that share a subject keep
 * their insertion order in one bucket.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateChainIndex implements CertificateMapper {

    public final LinkedHashMap bySubject;

    public CertificateChainIndex(X509Certificate... certs) {
        LinkedHashMap map = new LinkedHashMap();

        for (X509Certificate cert : certs) {
            X500Principal sub = cert.getSubjectX500Principal();
            // Equal principals share one bucket, and the set drops a certificate already present
            // in it.
            Set<X509Certificate> bucket = (Set<X509Certificate>) map.get(sub);
            if (bucket == null) {
                bucket = new LinkedHashSet<>();
                map.put(sub, bucket);
            }
            bucket.add(cert);
        }
        this.bySubject = map;
    }

    @Override
    public final X509Certificate transform(X509Certificate subject) {
        X500Principal issuerKey = subject.getIssuerX500Principal();
        Set candidates = (Set) bySubject.get(issuerKey);
        if (candidates == null) {
            return null;
        }

        // Candidates are tried in insertion order, and the first whose public key verifies the
        // signature is returned. Any exception, such as a wrong key or an unsupported algorithm,
        // moves on to the next candidate.
        for (Object o : candidates) {
            final X509Certificate issuer = (X509Certificate) o;
            try {
                subject.verify(issuer.getPublicKey());
                return issuer;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this
                || obj instanceof CertificateChainIndex && ((CertificateChainIndex)obj).bySubject.equals(this.bySubject);
    }
    @Override
    public final int hashCode() {
        return this.bySubject.hashCode();
    }
}
