/*
 * Maps a certificate to the trusted certificate that issued and signed it by reflectively calling
 * a lookup method on an X509TrustManager. The manager and method are fixed at construction, and
 * transform invokes the method with the certificate and unwraps the TrustAnchor it returns. Value
 * equality over both fields lets two indexes built from the same manager and method compare equal
 * and hash alike.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements CertificateMapper {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    @Override
    public final X509Certificate transform(X509Certificate cert) {
        try {
            // The method must accept one certificate and return a TrustAnchor or null, or the cast
            // below throws ClassCastException.
            Object result = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, cert);
            if (result != null) {
                return ((TrustAnchor) result).getTrustedCert();
            } else {
                return null;
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException unused) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CustomTrustRootIndex) {
                CustomTrustRootIndex that = (CustomTrustRootIndex) other;
                if (this.trustManager.equals(that.trustManager) && this.findByIssuerAndSignatureMethod.equals(that.findByIssuerAndSignatureMethod)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, consistent with equals.
        return (this.trustManager.hashCode() * 31) + this.findByIssuerAndSignatureMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")";
    }
}
