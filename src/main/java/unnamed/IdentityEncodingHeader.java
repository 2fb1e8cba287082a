/*
 * Header value pinned to h65.ALL: a returns that constant's text, and b throws yp3 for any other
 * text, using an exact, case-sensitive comparison.
 */
package unnamed;

public class IdentityEncodingHeader extends b88 {
    public IdentityEncodingHeader() {
        this.a = h65.ALL;
    }

    @Override // unnamed.b88
    public final String a() {
        return ((h65) this.a).a;
    }

    @Override // unnamed.b88
    public final void b(String value) {
        if (!value.equals(h65.ALL.a)) {
            throw new yp3(StringUtils2.concat("Invalid ST header value (not ", String.valueOf(h65.ALL), "): ", value));
        }
    }
}
