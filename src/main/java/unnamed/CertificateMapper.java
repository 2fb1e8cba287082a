/*
 * Single-method contract that turns one X509Certificate into another and returns the result.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateMapper {
    X509Certificate transform(X509Certificate x509Certificate);
}
