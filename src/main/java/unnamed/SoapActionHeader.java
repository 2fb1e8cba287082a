/*
 * SOAP action header value held as a ya7. Its string form always wraps the value in double quotes,
 * and parsing requires and strips them.
 */
package unnamed;

import java.net.URI;

public class SoapActionHeader extends b88 {
    public SoapActionHeader() {
    }

    public SoapActionHeader(ya7 value) {
        this.a = value;
    }

    public SoapActionHeader(URI anyURI) {
        this.a = ya7.b(anyURI.toString());
    }

    public SoapActionHeader(String str) {
        b(str);
    }

    @Override
    public final String a() {
        return "\"" + ((ya7) this.a) + "\"";
    }

    @Override
    public final void b(String str) {
        try {
            // E.g. "\"urn:x#Op\"" stores ya7.b of urn:x#Op. A lone quote passes both checks, but
            // substring(1, 0) throws; the catch turns that, and a null str, into yp3.
            if (str.startsWith("\"") && str.endsWith("\"")) {
                this.a = ya7.b(str.substring(1, str.length() - 1));
                return;
            }
            throw new yp3("Invalid SOAP action header, must be enclosed in doublequotes:" + str);
        } catch (RuntimeException e) {
            throw new yp3("Invalid SOAP action header value, " + e.getMessage(), e);
        }
    }
}
